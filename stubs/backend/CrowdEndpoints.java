// Stand-in for the app's backend, which can't be had: group walks (拼单). A user publishes a walk
// with their pets; once they have paid their share it is open to others, who take its places (one
// per pet) temporarily until they pay. When every place is paid the walk is full and becomes a
// walking order (workType 1) for a walker; when it closes before that it fails and the paid shares
// go back to the balances.
package backend;

import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.params.CrowdOrderUserParams;
import com.lorvitec.chongjiapplication.http.params.UserCrowdOrderParams;
import com.lorvitec.chongjiapplication.http.result.CrowdOrderUserIdResult;
import com.lorvitec.chongjiapplication.http.result.CrowdOrderUserResult;
import com.lorvitec.chongjiapplication.http.result.MyOrderPindanListResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderIdResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class CrowdEndpoints {

    private CrowdEndpoints() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("POST", "UserCrowdOrder", r -> {
            Store.User user = r.user();
            settle(store);
            UserCrowdOrderParams p = r.body(UserCrowdOrderParams.class);
            AddressParams address = OrderEndpoints.chosenAddress(store, user, p.getAddressId());
            List<PetBean> pets = PetEndpoints.own(store, user, p.getPetIdx());
            if (pets.size() >= store.placesPerWalk) {
                throw new BackendServer.HttpError(422, "一次最多只能选择" + (store.placesPerWalk - 1) + "只宠物");
            }
            long service = OrderEndpoints.serviceTime(p.getServiceTime(), p.getDuration());
            long close = service - store.groupWalkClosesMinutesBefore * 60 * 1000L;
            if (close <= System.currentTimeMillis()) {
                throw new BackendServer.HttpError(422, "接头时间太近");
            }
            Store.CrowdWalk w = new Store.CrowdWalk();
            w.id = store.nextId("crowd");
            w.code = Store.code("PD", w.id);
            w.userId = user.id;
            w.address = OrderEndpoints.copy(server, address);
            w.realName = OrderEndpoints.notEmpty(p.getRealName()) ? p.getRealName() : address.getContactName();
            w.phone = OrderEndpoints.notEmpty(p.getPhone()) ? p.getPhone() : address.getContactPhone();
            w.remark = p.getRemark();
            w.serviceTime = Store.format(service);
            w.duration = p.getDuration();
            w.petPrice = Store.money(store.tariff(1, p.getDuration()) * store.groupWalkRate);
            w.places = store.placesPerWalk;
            w.closeTime = close;
            w.createTime = Store.now();
            for (PetBean pet : pets) {
                w.pets.add(PetEndpoints.copy(server, pet));
            }
            store.crowdWalks.put(w.id, w);
            return new UserCrowdOrderResult(w.id, w.code);
        });

        server.route("GET", "UserCrowdOrder/{id}", r -> detail(store, r, r.pathInt("id")));
        // Typed UserCrowdOrderDetailsResult in the app: the same fields, so the same JSON.
        server.route("GET", "UserCrowdOrder/getById", r -> detail(store, r, r.queryInt("id", 0)));

        // The open walks: with lat and lng, nearest first; otherwise (the userId form, userId being
        // the viewer, 0 when logged out) the newest first. A page of them (page from 0).
        server.route("GET", "UserCrowdOrder/getUserCrowdOrderList", r -> {
            settle(store);
            final Double lat = r.queryDouble("lat");
            final Double lng = r.queryDouble("lng");
            List<Store.CrowdWalk> open = new ArrayList<>();
            for (Store.CrowdWalk w : store.crowdWalks.values()) {
                if (isOpen(store, w)) {
                    open.add(w);
                }
            }
            if (lat != null && lng != null) {
                Collections.sort(open, new Comparator<Store.CrowdWalk>() {
                    @Override
                    public int compare(Store.CrowdWalk a, Store.CrowdWalk b) {
                        return Double.compare(distance(lat, lng, a), distance(lat, lng, b));
                    }
                });
            } else {
                Collections.reverse(open);
            }
            return listPage(server, store, r, open);
        });

        // The walks that user started (not cancelled), newest first.
        server.route("GET", "UserCrowdOrder/getUserCrowdOrderListEx", r -> {
            settle(store);
            int userId = r.queryInt("userId", 0);
            List<Store.CrowdWalk> mine = new ArrayList<>();
            for (Store.CrowdWalk w : store.crowdWalks.values()) {
                if (w.userId == userId && !w.cancelled) {
                    mine.add(0, w);
                }
            }
            return listPage(server, store, r, mine);
        });

        // The caller's group walks: those started and paid, or joined and paid; newest first.
        server.route("GET", "UserCrowdOrder/getCurrentCrowOrderList", r -> {
            Store.User user = r.user();
            settle(store);
            List<MyOrderPindanListResult> list = new ArrayList<>();
            for (Store.CrowdWalk w : store.crowdWalks.values()) {
                if (w.cancelled || w.failed || !takesPart(store, w, user)) {
                    continue;
                }
                List<MyOrderPindanListResult.PetsBean> pets = new ArrayList<>();
                int n = 0;
                for (PetBean p : paidPets(store, w)) {
                    pets.add(new MyOrderPindanListResult.PetsBean(++n, p.getId(),
                            new MyOrderPindanListResult.PetsBean.PetBean(p.getId(), p.getUserId(), p.getAvatar(),
                                    p.getNickname())));
                }
                int generalStatus = w.orderId != 0 ? 4 : 1;
                list.add(0, new MyOrderPindanListResult(w.id, w.userId, w.code, w.realName, w.serviceTime, w.duration,
                        w.petPrice, generalStatus, generalStatus == 1 ? 1 : 0, pets));
            }
            return list;
        });

        // The starter cancels the whole walk; a member withdraws their places. Paid shares are refunded.
        server.route("DELETE", "UserCrowdOrder/cancel/{id}", r -> {
            Store.User user = r.user();
            settle(store);
            Store.CrowdWalk w = walk(store, r.pathInt("id"));
            if (w.cancelled || w.failed) {
                throw new BackendServer.HttpError(409, "拼单已结束");
            }
            if (w.orderId != 0) {
                throw new BackendServer.HttpError(409, "拼单已成功,不能取消");
            }
            if (w.userId == user.id) {
                w.cancelled = true;
                refund(store, w);
                return BackendServer.ok(w.id, "取消订单成功");
            }
            boolean any = false;
            for (Store.CrowdMember m : members(store, w)) {
                if (m.userId == user.id) {
                    free(store, m);
                    any = true;
                }
            }
            if (!any) {
                throw new BackendServer.HttpError(403, "你没有参与这个拼单");
            }
            return BackendServer.ok(w.id, "取消订单成功");
        });

        server.route("POST", "CrowdOrderUser", r -> {
            Store.User user = r.user();
            settle(store);
            CrowdOrderUserParams p = r.body(CrowdOrderUserParams.class);
            Store.CrowdWalk w = store.crowdWalks.get(p.getCrowdOrderId());
            if (w == null) {
                throw new BackendServer.HttpError(404, "拼单不存在");
            }
            if (!w.paid || w.cancelled || w.failed || w.orderId != 0 || w.closeTime <= System.currentTimeMillis()) {
                throw new BackendServer.HttpError(409, "拼单已结束");
            }
            if (w.userId == user.id) {
                throw new BackendServer.HttpError(403, "不能参与自己的单");
            }
            AddressParams address = OrderEndpoints.chosenAddress(store, user, p.getAddressId());
            List<PetBean> pets = PetEndpoints.own(store, user, p.getPetIdx());
            for (PetBean held : heldPets(store, w)) {
                for (PetBean pet : pets) {
                    if (held.getId() == pet.getId()) {
                        throw new BackendServer.HttpError(400, "不能重复添加宠物");
                    }
                }
            }
            if (pets.size() > remaining(store, w)) {
                throw new BackendServer.HttpError(409, "位置不足");
            }
            Store.CrowdMember m = new Store.CrowdMember();
            m.id = store.nextId("crowd");
            m.walkId = w.id;
            m.userId = user.id;
            m.address = OrderEndpoints.copy(server, address);
            m.realName = OrderEndpoints.notEmpty(p.getRealName()) ? p.getRealName() : address.getContactName();
            m.phone = OrderEndpoints.notEmpty(p.getPhone()) ? p.getPhone() : address.getContactPhone();
            m.remark = p.getRemark();
            for (PetBean pet : pets) {
                m.pets.add(PetEndpoints.copy(server, pet));
            }
            m.realAmount = Store.money(w.petPrice * pets.size());
            store.crowdMembers.put(m.id, m);
            return new CrowdOrderUserResult(m.id, w.id, user.id);
        });

        server.route("GET", "CrowdOrderUser/{id}", r -> {
            Store.User user = r.user();
            settle(store);
            Store.CrowdMember m = ownMember(store, user, r.pathInt("id"));
            Store.CrowdWalk w = store.crowdWalks.get(m.walkId);
            AddressParams a = m.address;
            return new CrowdOrderUserIdResult(m.id, w.id, m.userId, m.realName, m.phone, m.remark, w.serviceTime,
                    w.duration, Store.moneyText(m.realAmount),
                    new CrowdOrderUserIdResult.AddressBean(a.getId(), a.getLng(), a.getLat(), a.getDetail(),
                            a.getAddress(), a.getCommunity()));
        });

        // Leaving the payment of a join unpaid frees the places it held.
        server.route("DELETE", "CrowdOrderUser/removeTemp/{id}", r -> {
            Store.User user = r.user();
            Store.CrowdMember m = ownMember(store, user, r.pathInt("id"));
            if (m.paid && !m.removed) {
                throw new BackendServer.HttpError(409, "已支付,请在我的订单中取消");
            }
            m.removed = true;
            return BackendServer.ok(m.id, "已退出");
        });
    }

    // ---------------------------------------------------------------- shared work

    static Store.CrowdWalk walk(Store store, int id) {
        Store.CrowdWalk w = store.crowdWalks.get(id);
        if (w == null) {
            throw new BackendServer.HttpError(404, "拼单不存在");
        }
        return w;
    }

    static Store.CrowdMember ownMember(Store store, Store.User user, int id) {
        Store.CrowdMember m = store.crowdMembers.get(id);
        if (m == null) {
            throw new BackendServer.HttpError(404, "没有这个参与记录");
        }
        if (m.userId != user.id) {
            throw new BackendServer.HttpError(403, "不是你的参与记录");
        }
        return m;
    }

    /** The places of the walk still held (paid or not yet). */
    static List<Store.CrowdMember> members(Store store, Store.CrowdWalk w) {
        List<Store.CrowdMember> list = new ArrayList<>();
        for (Store.CrowdMember m : store.crowdMembers.values()) {
            if (m.walkId == w.id && !m.removed) {
                list.add(m);
            }
        }
        return list;
    }

    /** The pets holding places: the starter's and every member's, paid or temporary. */
    static List<PetBean> heldPets(Store store, Store.CrowdWalk w) {
        List<PetBean> list = new ArrayList<>(w.pets);
        for (Store.CrowdMember m : members(store, w)) {
            list.addAll(m.pets);
        }
        return list;
    }

    /** The pets whose places are paid. */
    static List<PetBean> paidPets(Store store, Store.CrowdWalk w) {
        List<PetBean> list = new ArrayList<>();
        if (w.paid) {
            list.addAll(w.pets);
        }
        for (Store.CrowdMember m : members(store, w)) {
            if (m.paid) {
                list.addAll(m.pets);
            }
        }
        return list;
    }

    static int remaining(Store store, Store.CrowdWalk w) {
        return Math.max(0, w.places - heldPets(store, w).size());
    }

    static double starterShare(Store.CrowdWalk w) {
        return Store.money(w.petPrice * w.pets.size());
    }

    /** Published (the starter has paid), not ended, before its closing time, with a place left. */
    static boolean isOpen(Store store, Store.CrowdWalk w) {
        return w.paid && !w.cancelled && !w.failed && w.orderId == 0 && w.closeTime > System.currentTimeMillis()
                && remaining(store, w) > 0;
    }

    static boolean takesPart(Store store, Store.CrowdWalk w, Store.User user) {
        if (w.userId == user.id && w.paid) {
            return true;
        }
        for (Store.CrowdMember m : members(store, w)) {
            if (m.userId == user.id && m.paid) {
                return true;
            }
        }
        return false;
    }

    static String statusText(Store.CrowdWalk w) {
        if (w.cancelled) {
            return "已取消";
        }
        if (w.failed) {
            return "拼单失败";
        }
        if (w.orderId != 0) {
            return "拼单成功";
        }
        return w.paid ? "拼单中" : "待支付";
    }

    /** Frees a member's places, giving back what they paid. */
    static void free(Store store, Store.CrowdMember m) {
        if (m.paid && !m.removed) {
            store.addBalance(store.users.get(m.userId), m.realAmount, "拼单退款");
        }
        m.removed = true;
    }

    /** Walks past their closing time that did not fill fail, and their paid shares are refunded. */
    static void settle(Store store) {
        long now = System.currentTimeMillis();
        for (Store.CrowdWalk w : store.crowdWalks.values()) {
            if (w.cancelled || w.failed || w.orderId != 0 || w.closeTime > now) {
                continue;
            }
            w.failed = true;
            refund(store, w);
        }
    }

    /** Ends a walk: every paid share goes back to its payer's balance and the members' places are freed. */
    static void refund(Store store, Store.CrowdWalk w) {
        if (w.paid) {
            store.addBalance(store.users.get(w.userId), starterShare(w), "拼单退款");
        }
        for (Store.CrowdMember m : members(store, w)) {
            free(store, m);
        }
    }

    /** A walk as UserCrowdOrder/{id} and getById answer it. */
    static UserCrowdOrderIdResult detail(Store store, BackendServer.Request r, int id) {
        r.user();
        settle(store);
        Store.CrowdWalk w = walk(store, id);
        AddressParams a = w.address;
        return new UserCrowdOrderIdResult(w.id, w.userId, w.code, statusText(w), w.realName, w.phone, w.serviceTime,
                w.duration, w.remark, w.petPrice, Store.moneyText(starterShare(w)), remaining(store, w),
                new UserCrowdOrderIdResult.AddressBean(a.getId(), a.getLng(), a.getLat(), a.getDetail(),
                        a.getAddress(), a.getCommunity()));
    }

    /** A page (page from 0, size) of those walks as list entries. */
    static List<UserCrowdOrderListResult> listPage(BackendServer server, Store store, BackendServer.Request r,
                                                  List<Store.CrowdWalk> walks) {
        List<UserCrowdOrderListResult> list = new ArrayList<>();
        for (Store.CrowdWalk w : HomeEndpoints.page(walks, r.queryInt("page", 0), r.queryInt("size", 20))) {
            list.add(listEntry(server, store, w));
        }
        return list;
    }

    /** After a payment: a walk whose places are all paid becomes a walking order for a walker. */
    static void fillIfFull(BackendServer server, Store store, Store.CrowdWalk w) {
        List<PetBean> paid = paidPets(store, w);
        if (w.orderId != 0 || paid.size() < w.places) {
            return;
        }
        Store.WalkOrder o = new Store.WalkOrder();
        o.id = store.nextId("order");
        o.code = Store.code("LW", o.id);
        o.userId = w.userId;
        Set<Integer> memberIds = new LinkedHashSet<>();
        memberIds.add(w.userId);
        double amount = starterShare(w);
        for (Store.CrowdMember m : members(store, w)) {
            if (m.paid) {
                memberIds.add(m.userId);
                amount += m.realAmount;
            }
        }
        o.memberIds.addAll(memberIds);
        o.workType = 1;
        o.status = "等待接单";
        o.address = OrderEndpoints.copy(server, w.address);
        o.pets.addAll(paid);
        o.realName = w.realName;
        o.phone = w.phone;
        o.remark = w.remark;
        o.createTime = Store.now();
        o.serviceTime = w.serviceTime;
        Long service = Store.parse(w.serviceTime);
        o.returnTime = Store.format(service + w.duration * 60 * 1000L);
        o.duration = w.duration;
        o.realAmount = Store.money(amount);
        store.orders.put(o.id, o);
        w.orderId = o.id;
    }

    /** Metres between a place and the walk's meeting place (haversine). */
    static double distance(double lat, double lng, Store.CrowdWalk w) {
        try {
            return metres(lat, lng, Double.parseDouble(w.address.getLat()), Double.parseDouble(w.address.getLng()));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** One open walk as the home tab, the map tab and the list read it. */
    static UserCrowdOrderListResult listEntry(BackendServer server, Store store, Store.CrowdWalk w) {
        UserCrowdOrderListResult e = server.gson.fromJson("{}", UserCrowdOrderListResult.class);
        e.setId(w.id);
        e.setUserId(w.userId);
        e.setCode(w.code);
        e.setStatus(statusText(w));
        e.setPhone(w.phone);
        e.setRealName(w.realName);
        e.setServiceTime(w.serviceTime);
        e.setDuration(w.duration);
        e.setRemark(w.remark);
        e.setPetPrice(w.petPrice);
        e.setSystemTime(System.currentTimeMillis());
        e.setCloseTime(w.closeTime);
        e.setAddressId(w.address.getId());
        List<PetBean> paid = paidPets(store, w);
        double total = Store.money(w.petPrice * paid.size());
        e.setTotalAmount(Store.moneyText(total));
        e.setDiscountAmount("0.00");
        e.setCouponAmount("0.00");
        e.setRealAmount(Store.moneyText(total));
        e.setIsPay(w.paid ? 1 : 0);
        e.setCreateTime(w.createTime);
        AddressParams a = w.address;
        e.setAddress(new UserCrowdOrderListResult.AddressBean(a.getId(), a.getLng(), a.getLat(), a.getDetail(),
                a.getAddress(), a.getCommunity()));
        e.setRemainingPosition(remaining(store, w));
        List<UserCrowdOrderListResult.PetsBean> pets = new ArrayList<>();
        int n = 0;
        for (PetBean p : paid) {
            pets.add(new UserCrowdOrderListResult.PetsBean(++n, w.id, p.getId(),
                    new UserCrowdOrderListResult.PetsBean.PetBean(p.getId(), p.getAvatar(), p.getNickname(),
                            p.getGender(), p.getVarieties(), p.getBirthday(),
                            p.getDisposition() == null ? "" : p.getDisposition(), p.getHealthCondition(),
                            p.getUserId(), p.getTypeId(), p.getCreateTime(), p.getUpdateTime(),
                            new UserCrowdOrderListResult.PetsBean.PetBean.TypeBean(p.getTypeId()))));
        }
        e.setPets(pets);
        return e;
    }
}
