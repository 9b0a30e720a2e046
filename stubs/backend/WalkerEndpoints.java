// Stand-in for the app's backend, which can't be had: what a walker's side does to a walking order
// (accept, start, note events, finish with its records, photos and mood), each as one plain call so
// that a run can move an order through its states. These paths are not the app's: the walker's
// app is not part of this project.
package backend;

import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.http.result.OrderDetailRespones;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class WalkerEndpoints {

    static final List<String> MOODS = Arrays.asList("开心", "一般", "沮丧");
    static final List<String> RECORD_TYPES = Arrays.asList("大便", "小便", "喝水", "玩耍");

    private WalkerEndpoints() {
    }

    /** Body of walker/order/{id}/record. */
    static final class RecordBody {
        String type;
        Double lat;
        Double lng;
    }

    /** Body of walker/order/{id}/finish. */
    static final class FinishBody {
        int mileage;
        String describe;
        String mood;
        List<String> photos;
        List<Store.PlayRecord> playRecords;
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        // The orders a walker can see: ?status=等待接单 for those waiting; none given = all not cancelled.
        server.route("GET", "walker/orders", r -> {
            String status = r.query("status");
            List<OrderDetailRespones> list = new ArrayList<>();
            for (Store.WalkOrder o : store.orders.values()) {
                if (!o.cancelled && (status == null || status.isEmpty() || status.equals(o.status))) {
                    list.add(OrderEndpoints.detail(store, r, o, null));
                }
            }
            return list;
        });

        server.route("POST", "walker/order/{id}/accept", r -> {
            String walker = r.query("serviceUserId");
            Integer walkerId = walker == null || walker.isEmpty() ? null : r.queryInt("serviceUserId", 0);
            return OrderEndpoints.detail(store, r, accept(store, r.pathInt("id"), walkerId), null);
        });

        server.route("POST", "walker/order/{id}/start", r ->
                OrderEndpoints.detail(store, r, start(store, r.pathInt("id")), null));

        server.route("POST", "walker/order/{id}/record", r -> {
            RecordBody b = r.body(RecordBody.class);
            if (b.lat == null || b.lng == null) {
                throw new BackendServer.HttpError(422, "缺少位置");
            }
            return OrderEndpoints.detail(store, r,
                    record(store, r.pathInt("id"), b.type, String.valueOf(b.lat), String.valueOf(b.lng)), null);
        });

        server.route("POST", "walker/order/{id}/finish", r -> {
            FinishBody b = r.body(FinishBody.class);
            return OrderEndpoints.detail(store, r,
                    finish(store, r.pathInt("id"), b.mileage, b.describe, b.mood, b.photos, b.playRecords), null);
        });
    }

    private static Store.WalkOrder order(Store store, int id, String status) {
        Store.WalkOrder o = store.orders.get(id);
        if (o == null || o.cancelled) {
            throw new BackendServer.HttpError(404, "订单不存在");
        }
        if (!status.equals(o.status)) {
            throw new BackendServer.HttpError(409, "订单状态是" + o.status + ",不是" + status);
        }
        return o;
    }

    static Store.WalkOrder accept(Store store, int orderId, Integer serviceUserId) {
        Store.WalkOrder o = order(store, orderId, "等待接单");
        Store.Walker walker;
        if (serviceUserId != null) {
            walker = store.walkers.get(serviceUserId);
            if (walker == null) {
                throw new BackendServer.HttpError(404, "服务人员不存在");
            }
        } else {
            walker = null;
            int fewest = Integer.MAX_VALUE;
            for (Store.Walker w : store.walkers.values()) {
                int open = 0;
                for (Store.WalkOrder other : store.orders.values()) {
                    if (other.serviceUserId == w.id && !other.cancelled
                            && ("已接单".equals(other.status) || "服务中".equals(other.status))) {
                        open++;
                    }
                }
                if (open < fewest) {
                    fewest = open;
                    walker = w;
                }
            }
            if (walker == null) {
                throw new BackendServer.HttpError(409, "没有服务人员");
            }
        }
        o.serviceUserId = walker.id;
        o.status = "已接单";
        return o;
    }

    static Store.WalkOrder start(Store store, int orderId) {
        Store.WalkOrder o = order(store, orderId, "已接单");
        o.status = "服务中";
        o.startTime = Store.now();
        return o;
    }

    static Store.WalkOrder record(Store store, int orderId, String type, String lat, String lng) {
        Store.WalkOrder o = order(store, orderId, "服务中");
        if (!RECORD_TYPES.contains(type)) {
            throw new BackendServer.HttpError(422, "记录类型是大便、小便、喝水或玩耍");
        }
        Store.PlayRecord pr = new Store.PlayRecord();
        pr.type = type;
        pr.lat = lat;
        pr.lng = lng;
        o.playRecords.add(pr);
        return o;
    }

    static Store.WalkOrder finish(Store store, int orderId, int mileage, String describe, String mood,
                                  List<String> photos, List<Store.PlayRecord> records) {
        Store.WalkOrder o = order(store, orderId, "服务中");
        String m = mood == null || mood.isEmpty() ? "开心" : mood;
        if (!MOODS.contains(m)) {
            throw new BackendServer.HttpError(422, "心情是开心、一般或沮丧");
        }
        if (records != null) {
            for (Store.PlayRecord pr : records) {
                if (pr == null || !RECORD_TYPES.contains(pr.type)) {
                    throw new BackendServer.HttpError(422, "记录类型是大便、小便、喝水或玩耍");
                }
                try {
                    Double.parseDouble(pr.lat);
                    Double.parseDouble(pr.lng);
                } catch (NullPointerException | NumberFormatException e) {
                    throw new BackendServer.HttpError(422, "记录缺少位置");
                }
            }
            o.playRecords.addAll(records);
        }
        o.mood = m;
        o.describe = describe == null ? "" : describe;
        StringBuilder sb = new StringBuilder();
        if (photos != null) {
            for (String p : photos) {
                if (p != null && !p.isEmpty()) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(p);
                }
            }
        }
        o.photo = sb.toString();
        o.mileage = Math.max(0, mileage);
        o.endTime = Store.now();
        o.status = o.workType == 1 ? "待评价" : "等待支付";
        for (PetBean walked : o.pets) {
            PetBean pet = store.pets.get(walked.getId());
            if (pet != null) {
                pet.setTotalMilie(pet.getTotalMilie() + o.mileage);
            }
        }
        return o;
    }
}
