// Stand-in for the app's backend, which can't be had: what a walker's side does to a walking order
// (accept, start, note events, finish with its records, photos and mood), each as one plain call so
// that a run can move an order through its states. These paths are not the app's: the walker's
// app is not part of this project.
package backend;

import com.lorvitec.chongjiapplication.beans.PetBean;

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
            return OrderEndpoints.detail(store, r, record(store, r.pathInt("id"), b.type, b.lat, b.lng), null);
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
        Store.Walker walker = serviceUserId != null ? store.walkers.get(serviceUserId)
                : store.walkers.values().stream().findFirst().orElse(null);
        if (walker == null) {
            throw new BackendServer.HttpError(404, "服务人员不存在");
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

    static Store.WalkOrder record(Store store, int orderId, String type, double lat, double lng) {
        Store.WalkOrder o = order(store, orderId, "服务中");
        if (!RECORD_TYPES.contains(type)) {
            throw new BackendServer.HttpError(422, "记录类型是大便、小便、喝水或玩耍");
        }
        Store.PlayRecord pr = new Store.PlayRecord();
        pr.type = type;
        pr.lat = String.valueOf(lat);
        pr.lng = String.valueOf(lng);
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
        o.photo = photos == null ? "" : String.join(",", photos);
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
