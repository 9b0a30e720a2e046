// Stand-in for the app's backend, which can't be had: the walks users make with their own dogs
// (ramble): saved as the app's WalkBean JSON, listed back newest first.
package backend;

import com.google.gson.JsonSyntaxException;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.WalkBean;
import com.lorvitec.chongjiapplication.http.params.SaveWalkingParams;
import com.lorvitec.chongjiapplication.http.result.WalkingDetailRespones;
import com.lorvitec.chongjiapplication.http.result.WalkingListResponse;

import java.util.ArrayList;
import java.util.List;

final class WalkEndpoints {

    private WalkEndpoints() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        // Stores the walk for the caller; its distance is added to the pets walked (petId, and the
        // caller's pets named in its petList).
        server.route("POST", "ramble", r -> {
            Store.User user = r.user();
            SaveWalkingParams p = r.body(SaveWalkingParams.class);
            WalkBean walk;
            try {
                walk = p.getContent() == null ? null : server.gson.fromJson(p.getContent(), WalkBean.class);
            } catch (JsonSyntaxException e) {
                walk = null;
            }
            if (walk == null) {
                throw new BackendServer.HttpError(422, "遛弯数据错误");
            }
            WalkingDetailRespones w = new WalkingDetailRespones(p.getContent(), Store.now(), store.nextId("ramble"),
                    p.getPetId(), user.id);
            store.rambles.put(w.getId(), w);
            for (PetBean pet : store.pets.values()) {
                if (pet.getUserId() == user.id && (pet.getId() == p.getPetId()
                        || (walk.getPetList() != null && walk.getPetList().contains(pet.getNickname())))) {
                    pet.setTotalMilie(pet.getTotalMilie() + Math.max(0, walk.getDistance()));
                }
            }
            return BackendServer.ok(w.getId(), "保存成功");
        });

        // The caller's walks (the userId of the query is the caller's own), newest first, page from 0.
        server.route("GET", "ramble", r -> {
            Store.User user = r.user();
            List<WalkingDetailRespones> mine = new ArrayList<>();
            for (WalkingDetailRespones w : store.rambles.values()) {
                if (w.getUserId() == user.id) {
                    mine.add(0, w);
                }
            }
            return new WalkingListResponse(HomeEndpoints.page(mine, r.queryInt("page", 0), r.queryInt("size", 20)));
        });
    }
}
