// Stand-in for the app's backend, which can't be had: addresses, coupons, pricing and the
// walking-service orders with their walkers and reviews.
package backend;

import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.params.CommentParams;
import com.lorvitec.chongjiapplication.http.params.OrderParams;
import com.lorvitec.chongjiapplication.http.params.RealAmountParams;
import com.lorvitec.chongjiapplication.http.result.AmountResponse;
import com.lorvitec.chongjiapplication.http.result.CouponListResponse;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;
import com.lorvitec.chongjiapplication.http.result.OrderRespones;
import com.lorvitec.chongjiapplication.http.result.ServerCommentResult;
import com.lorvitec.chongjiapplication.http.result.WalkerDetailResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class OrderEndpoints {

    static final List<String> NOT_DONE = Arrays.asList("等待接单", "已接单", "服务中", "等待支付");
    static final int MOST_PETS_PER_ORDER = 3;

    private OrderEndpoints() {
    }

    /** The price of an order as user-order/real-amount answers it. */
    static final class Amounts {
        double total;
        double coupon;
        double discount;
        double real;
        String description;
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        // ---- addresses ----

        server.route("GET", "ship-address/current", r -> {
            Store.User user = r.user();
            List<AddressParams> list = new ArrayList<>();
            for (AddressParams a : store.addresses.values()) {
                if (a.getUserId() == user.id) {
                    list.add(copy(server, a));
                }
            }
            return list;
        });

        server.route("POST", "ship-address", r -> {
            Store.User user = r.user();
            AddressParams p = r.body(AddressParams.class);
            checkPlace(p);
            AddressParams a = copy(server, p);
            a.setId(store.nextId("address"));
            a.setUserId(user.id);
            boolean first = true;
            for (AddressParams other : store.addresses.values()) {
                if (other.getUserId() == user.id) {
                    first = false;
                }
            }
            a.setIsDefault(first || p.getIsDefault() == 1 ? 1 : 0);
            store.addresses.put(a.getId(), a);
            if (a.getIsDefault() == 1) {
                makeDefault(store, a);
            }
            return BackendServer.ok(a.getId(), "添加成功");
        });

        server.route("PUT", "ship-address/{id}", r -> {
            Store.User user = r.user();
            AddressParams a = ownAddress(store, user, r.pathInt("id"));
            AddressParams p = r.body(AddressParams.class);
            checkPlace(p);
            AddressParams updated = copy(server, p);
            updated.setId(a.getId());
            updated.setUserId(user.id);
            updated.setIsDefault(p.getIsDefault() == 1 ? 1 : 0);
            store.addresses.put(a.getId(), updated);
            if (updated.getIsDefault() == 1) {
                makeDefault(store, updated);
            }
            keepOneDefault(store, user.id);
            return BackendServer.ok(a.getId(), "修改成功");
        });

        server.route("DELETE", "ship-address/{id}", r -> {
            Store.User user = r.user();
            AddressParams a = ownAddress(store, user, r.pathInt("id"));
            store.addresses.remove(a.getId());
            keepOneDefault(store, user.id);
            return BackendServer.ok(a.getId(), "删除成功");
        });

        // ---- coupons and pricing ----

        server.route("GET", "coupon/current", r -> {
            Store.User user = r.user();
            List<CouponListResponse> list = new ArrayList<>();
            for (CouponListResponse c : store.coupons.values()) {
                if (c.getUserId() == user.id) {
                    CouponListResponse copy = server.gson.fromJson(server.gson.toJson(c), CouponListResponse.class);
                    copy.setStatus(status(c));
                    list.add(copy);
                }
            }
            return list;
        });

        server.route("POST", "user-order/real-amount", r -> {
            Store.User user = r.user();
            RealAmountParams p = r.body(RealAmountParams.class);
            if (p.getDuration() == null || p.getDuration() <= 0) {
                throw new BackendServer.HttpError(422, "请选择服务时长");
            }
            List<PetBean> pets = PetEndpoints.own(store, user, p.getPetIdx());
            Amounts a = amounts(store, user, pets.size(), p.getDuration(), p.getCouponId());
            return new AmountResponse(a.total, a.real, a.discount, a.description, a.coupon);
        });

        // ---- walking-service orders ----

        server.route("POST", "user-order", r -> {
            Store.User user = r.user();
            OrderParams p = r.body(OrderParams.class);
            AddressParams address = chosenAddress(store, user, p.getAddressId());
            if (!served(store, address)) {
                throw new BackendServer.HttpError(400, "该城市暂未开通服务");
            }
            List<PetBean> pets = PetEndpoints.own(store, user, p.getPetIdx());
            if (pets.size() > MOST_PETS_PER_ORDER) {
                throw new BackendServer.HttpError(422, "一次最多只能选择3只宠物");
            }
            long service = serviceTime(p.getServiceTime(), p.getDuration());
            Amounts a = amounts(store, user, pets.size(), p.getDuration(), p.getCouponId());
            Store.WalkOrder o = new Store.WalkOrder();
            o.id = store.nextId("order");
            o.code = Store.code("LW", o.id);
            o.userId = user.id;
            o.memberIds.add(user.id);
            o.workType = 0;
            o.status = "等待接单";
            o.address = copy(server, address);
            for (PetBean pet : pets) {
                o.pets.add(PetEndpoints.copy(server, pet));
            }
            o.realName = notEmpty(p.getRealName()) ? p.getRealName() : address.getContactName();
            o.phone = notEmpty(p.getPhone()) ? p.getPhone() : address.getContactPhone();
            o.remark = p.getRemark();
            o.createTime = Store.now();
            o.serviceTime = Store.format(service);
            o.returnTime = Store.format(service + p.getDuration() * 60 * 1000L);
            o.duration = p.getDuration();
            o.couponId = p.getCouponId();
            o.realAmount = a.real;
            if (o.couponId != null) {
                CouponListResponse c = store.coupons.get(o.couponId);
                c.setStatus("已使用");
                c.setUpdateTime(Store.now());
            }
            store.orders.put(o.id, o);
            return BackendServer.ok(o.id, "下单成功");
        });

        server.route("GET", "user-order/platform/current", r -> {
            Store.User user = r.user();
            String isDone = r.query("isDone");
            List<OrderDetailRespones> list = new ArrayList<>();
            for (Store.WalkOrder o : store.orders.values()) {
                if (!sees(o, user)) {
                    continue;
                }
                boolean done = !NOT_DONE.contains(o.status);
                if (isDone != null && !isDone.isEmpty() && done != "1".equals(isDone)) {
                    continue;
                }
                list.add(detail(store, r, o, user));
            }
            if (!"asc".equalsIgnoreCase(r.query("sort"))) {
                Collections.reverse(list);
            }
            return new OrderRespones(HomeEndpoints.page(list, r.queryInt("page", 0), r.queryInt("size", 20)));
        });

        server.route("GET", "user-order/{id}", r -> {
            Store.User user = r.user();
            return detail(store, r, visibleOrder(store, user, r.pathInt("id")), user);
        });

        server.route("DELETE", "user-order/cancel/{id}", r -> {
            Store.User user = r.user();
            Store.WalkOrder o = visibleOrder(store, user, r.pathInt("id"));
            if (o.workType == 1 || o.userId != user.id) {
                throw new BackendServer.HttpError(403, "拼团订单无法取消");
            }
            if (!"等待接单".equals(o.status) && !"已接单".equals(o.status)) {
                throw new BackendServer.HttpError(409, "服务已开始,不能取消");
            }
            o.cancelled = true;
            if (o.couponId != null && store.coupons.containsKey(o.couponId)) {
                store.coupons.get(o.couponId).setStatus("未使用");
                store.coupons.get(o.couponId).setUpdateTime(Store.now());
            }
            return BackendServer.ok(o.id, "取消成功");
        });

        server.route("GET", "service-user/{id}", r -> {
            r.user();
            Store.Walker w = store.walkers.get(r.pathInt("id"));
            if (w == null) {
                throw new BackendServer.HttpError(404, "服务人员不存在");
            }
            return new WalkerDetailResponse(w.id, r.fullUrl(w.avatar), w.realName, w.phone, times(store, w), grade(store, w));
        });

        // ---- reviews ----

        server.route("POST", "order-comment", r -> {
            Store.User user = r.user();
            CommentParams p = r.body(CommentParams.class);
            Store.WalkOrder o = visibleOrder(store, user, p.getOrderId());
            if (!"待评价".equals(status(o, user))) {
                throw new BackendServer.HttpError(409, "订单当前不能评价");
            }
            if (p.getStarLevel() < 1 || p.getStarLevel() > 5) {
                throw new BackendServer.HttpError(422, "请选择评分");
            }
            Store.Comment c = new Store.Comment();
            c.id = store.nextId("comment");
            c.userId = user.id;
            c.serviceUserId = o.serviceUserId;
            c.starLevel = p.getStarLevel();
            c.content = p.getContent() == null ? "" : p.getContent();
            c.photo = p.getPhoto() == null ? "" : p.getPhoto();
            c.createTime = Store.now();
            store.comments.put(c.id, c);
            o.commentedBy.add(user.id);
            if (o.workType == 0) {
                o.status = "已评价";
            }
            return BackendServer.ok(c.id, "评价成功");
        });

        server.route("GET", "order-comment/ServerComment/{id}", r -> {
            r.user();
            int walkerId = r.pathInt("id");
            List<ServerCommentResult> list = new ArrayList<>();
            for (Store.Comment c : store.comments.values()) {
                if (c.serviceUserId == walkerId) {
                    Store.User u = store.users.get(c.userId);
                    list.add(0, new ServerCommentResult(c.id, u == null ? "" : u.info.getNickname(),
                            u == null ? null : u.info.getAvatar(), c.createTime, c.content, c.photo, c.starLevel));
                }
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- shared work

    static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    static AddressParams copy(BackendServer server, AddressParams a) {
        return server.gson.fromJson(server.gson.toJson(a), AddressParams.class);
    }

    /** The caller's own address of that id; 422 when it is not one. */
    static AddressParams chosenAddress(Store store, Store.User user, int id) {
        AddressParams address = store.addresses.get(id);
        if (address == null || address.getUserId() != user.id) {
            throw new BackendServer.HttpError(422, "请选择地址");
        }
        return address;
    }

    /** The service time as epoch ms; 422 when it or the duration is missing. */
    static long serviceTime(String serviceTime, int duration) {
        Long service = Store.parse(serviceTime);
        if (service == null) {
            throw new BackendServer.HttpError(422, "请选择接头时间");
        }
        if (duration <= 0) {
            throw new BackendServer.HttpError(422, "请选择服务时长");
        }
        return service;
    }

    /** lat and lng are read back as numbers by the app, so they must be numbers. */
    private static void checkPlace(AddressParams p) {
        try {
            Double.parseDouble(p.getLat());
            Double.parseDouble(p.getLng());
        } catch (NullPointerException | NumberFormatException e) {
            throw new BackendServer.HttpError(422, "请选择地址位置");
        }
    }

    static AddressParams ownAddress(Store store, Store.User user, int id) {
        AddressParams a = store.addresses.get(id);
        if (a == null) {
            throw new BackendServer.HttpError(404, "地址不存在");
        }
        if (a.getUserId() != user.id) {
            throw new BackendServer.HttpError(403, "不是你的地址");
        }
        return a;
    }

    private static void makeDefault(Store store, AddressParams chosen) {
        for (AddressParams a : store.addresses.values()) {
            if (a.getUserId() == chosen.getUserId() && a.getId() != chosen.getId()) {
                a.setIsDefault(0);
            }
        }
    }

    /** A user with addresses always has exactly one default: the first one when none is. */
    private static void keepOneDefault(Store store, int userId) {
        AddressParams first = null;
        for (AddressParams a : store.addresses.values()) {
            if (a.getUserId() == userId) {
                if (a.getIsDefault() == 1) {
                    return;
                }
                if (first == null) {
                    first = a;
                }
            }
        }
        if (first != null) {
            first.setIsDefault(1);
        }
    }

    /** Served unless the address's city (or, with no city, its address text) names an unserved city. */
    static boolean served(Store store, AddressParams a) {
        String place = notEmpty(a.getCity()) ? a.getCity() : (a.getAddress() == null ? "" : a.getAddress());
        for (String city : store.unservedCities) {
            if (place.contains(city)) {
                return false;
            }
        }
        return true;
    }

    /** A coupon's status as of now: an unused one past its validity is 已过期. */
    static String status(CouponListResponse c) {
        if ("未使用".equals(c.getStatus()) && notEmpty(c.getValidity())) {
            Long end = Store.parse(c.getValidity());
            if (end != null && end <= System.currentTimeMillis()) {
                return "已过期";
            }
        }
        return c.getStatus();
    }

    /**
     * Tariff total for the pets and duration; the coupon's amount off (it must be the user's,
     * unused, in date and its limit reached: 422 otherwise); a member's discount off.
     */
    static Amounts amounts(Store store, Store.User user, int petCount, int duration, Integer couponId) {
        Amounts a = new Amounts();
        a.total = store.tariff(petCount, duration);
        List<String> parts = new ArrayList<>();
        if (user.isVip()) {
            a.discount = Store.money(a.total * (1 - store.vipRate));
            parts.add("会员" + new BigDecimal(String.valueOf(store.vipRate * 10)).stripTrailingZeros().toPlainString() + "折");
        }
        if (couponId != null) {
            CouponListResponse c = store.coupons.get(couponId);
            if (c == null || c.getUserId() != user.id || !"未使用".equals(status(c))
                    || (c.getLimitAmount() != null && c.getLimitAmount() > a.total)) {
                throw new BackendServer.HttpError(422, "优惠券不可用");
            }
            a.coupon = Store.money(Math.min(c.getAmount() == null ? 0 : c.getAmount(), a.total - a.discount));
            parts.add(c.getName() + "减" + Store.moneyText(a.coupon) + "元");
        }
        a.real = Store.money(Math.max(0, a.total - a.discount - a.coupon));
        a.description = parts.isEmpty() ? "无优惠" : String.join(",", parts);
        return a;
    }

    static boolean sees(Store.WalkOrder o, Store.User user) {
        return !o.cancelled && (o.userId == user.id || o.memberIds.contains(user.id));
    }

    static Store.WalkOrder visibleOrder(Store store, Store.User user, int id) {
        Store.WalkOrder o = store.orders.get(id);
        if (o == null || !sees(o, user)) {
            throw new BackendServer.HttpError(404, "订单不存在");
        }
        return o;
    }

    /** The status as this user sees it (null: as the walker sees it): a paid order they have reviewed is 已评价. */
    static String status(Store.WalkOrder o, Store.User viewer) {
        if (viewer != null && "待评价".equals(o.status) && o.commentedBy.contains(viewer.id)) {
            return "已评价";
        }
        return o.status;
    }

    static OrderDetailRespones detail(Store store, BackendServer.Request r, Store.WalkOrder o, Store.User viewer) {
        OrderDetailRespones d = new OrderDetailRespones();
        d.setId(o.id);
        d.setCode(o.code);
        d.setStatus(status(o, viewer));
        d.setWorkType(o.workType);
        d.setUserId(o.userId);
        d.setServiceUserId(o.serviceUserId);
        d.setRealName(o.realName);
        d.setPhone(o.phone);
        d.setCreateTime(o.createTime);
        d.setServiceTime(o.serviceTime);
        d.setReturnTime(o.returnTime);
        d.setStartTime(o.startTime);
        d.setEndTime(o.endTime);
        d.setDuration(o.duration);
        d.setMileage(o.mileage);
        d.setRealAmount(Store.moneyText(o.realAmount));
        AddressParams a = o.address;
        d.setAddress(new OrderDetailRespones.AddressBean(a.getId(), a.getLng(), a.getLat(), a.getDetail(),
                a.getAddress(), a.getCommunity()));
        List<OrderDetailRespones.PetsBean> pets = new ArrayList<>();
        for (int i = 0; i < o.pets.size(); i++) {
            PetBean p = o.pets.get(i);
            pets.add(new OrderDetailRespones.PetsBean(i + 1, p.getId(),
                    new OrderDetailRespones.PetsBean.PetBean(p.getId(), p.getAvatar(), p.getNickname())));
        }
        d.setPets(pets);
        List<OrderDetailRespones.PlayRecordsBean> records = new ArrayList<>();
        for (Store.PlayRecord pr : o.playRecords) {
            records.add(new OrderDetailRespones.PlayRecordsBean(pr.lat, pr.lng, pr.type));
        }
        d.setPlayRecords(records);
        List<OrderDetailRespones.StatusRecordsBean> statusRecords = new ArrayList<>();
        if (o.endTime != null) {
            StringBuilder photos = new StringBuilder();
            for (String url : o.photo.split(",")) {
                if (!url.isEmpty()) {
                    photos.append(photos.length() > 0 ? "," : "").append(r.fullUrl(url));
                }
            }
            statusRecords.add(new OrderDetailRespones.StatusRecordsBean(1, "服务完成", o.describe, photos.toString(), o.mood));
        }
        d.setStatusRecords(statusRecords);
        return d;
    }

    /** Walks the walker has done: those before this server counted, and the finished orders. */
    static int times(Store store, Store.Walker w) {
        int n = w.earlierTimes;
        for (Store.WalkOrder o : store.orders.values()) {
            if (o.serviceUserId == w.id && o.endTime != null) {
                n++;
            }
        }
        return n;
    }

    /** The walker's rating: the rounded mean of the stars of their reviews (5 before any review). */
    static int grade(Store store, Store.Walker w) {
        int sum = 0;
        int n = 0;
        for (Store.Comment c : store.comments.values()) {
            if (c.serviceUserId == w.id) {
                sum += c.starLevel;
                n++;
            }
        }
        if (n == 0) {
            return 5;
        }
        return Math.max(1, Math.min(5, Math.round((float) sum / n)));
    }
}
