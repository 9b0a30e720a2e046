// Stand-in for the app's backend, which can't be had: the caller's pets and the breed list.
package backend;

import com.lorvitec.chongjiapplication.beans.NameBean;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.http.result.PetListRespones;

import java.util.ArrayList;
import java.util.List;

final class PetEndpoints {

    private PetEndpoints() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("GET", "pet-base-info/current", r -> {
            Store.User user = r.user();
            List<PetBean> list = new ArrayList<>();
            for (PetBean p : store.pets.values()) {
                if (p.getUserId() == user.id) {
                    list.add(copy(server, p));
                }
            }
            return new PetListRespones(list);
        });

        server.route("POST", "pet-base-info", r -> {
            Store.User user = r.user();
            PetBean p = r.body(PetBean.class);
            if (p.getNickname() == null || p.getNickname().trim().isEmpty()) {
                throw new BackendServer.HttpError(422, "请输入宠物昵称");
            }
            PetBean stored = new PetBean();
            apply(p, stored);
            stored.setId(store.nextId("pet"));
            stored.setUserId(user.id);
            stored.setTotalMilie(0);
            stored.setCreateTime(Store.now());
            stored.setUpdateTime(stored.getCreateTime());
            store.pets.put(stored.getId(), stored);
            return BackendServer.ok(stored.getId(), "添加成功");
        });

        server.route("PUT", "pet-base-info/{id}", r -> {
            Store.User user = r.user();
            PetBean stored = own(store, user, r.pathInt("id"));
            PetBean p = r.body(PetBean.class);
            if (p.getNickname() == null || p.getNickname().trim().isEmpty()) {
                throw new BackendServer.HttpError(422, "请输入宠物昵称");
            }
            apply(p, stored);
            stored.setUpdateTime(Store.now());
            return BackendServer.ok(stored.getId(), "修改成功");
        });

        server.route("DELETE", "pet-base-info/{id}", r -> {
            Store.User user = r.user();
            PetBean stored = own(store, user, r.pathInt("id"));
            store.pets.remove(stored.getId());
            return BackendServer.ok(stored.getId(), "删除成功");
        });

        server.route("GET", "pet-type/all", r -> {
            ArrayList<NameBean> list = new ArrayList<>();
            for (int i = 0; i < store.petTypes.size(); i++) {
                NameBean n = new NameBean();
                n.setId(i + 1);
                n.setName(store.petTypes.get(i));
                n.setCreateTime("2019-01-01 00:00:00");
                n.setUpdateTime("2019-01-01 00:00:00");
                list.add(n);
            }
            return list;
        });
    }

    /** The caller's own pet of that id: 404 when there is none, 403 when it is someone else's. */
    static PetBean own(Store store, Store.User user, int id) {
        PetBean p = store.pets.get(id);
        if (p == null) {
            throw new BackendServer.HttpError(404, "宠物不存在");
        }
        if (p.getUserId() != user.id) {
            throw new BackendServer.HttpError(403, "不是你的宠物");
        }
        return p;
    }

    /** The caller's own pets of those ids (at least one); 422 for none, 404/403 for a wrong one. */
    static List<PetBean> own(Store store, Store.User user, List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            throw new BackendServer.HttpError(422, "请选择宠物");
        }
        List<PetBean> list = new ArrayList<>();
        for (Integer id : ids) {
            if (id == null) {
                throw new BackendServer.HttpError(422, "请选择宠物");
            }
            PetBean p = own(store, user, id);
            if (!list.contains(p)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The profile fields a client may set. */
    private static void apply(PetBean from, PetBean to) {
        to.setNickname(from.getNickname().trim());
        to.setAvatar(from.getAvatar());
        to.setBirthday(Store.normaliseTime(from.getBirthday()));
        to.setDisposition(from.getDisposition() == null ? "" : from.getDisposition());
        to.setGender(from.getGender());
        to.setHealthCondition(from.getHealthCondition());
        to.setTypeId(from.getTypeId());
        to.setVarieties(from.getVarieties());
        to.setSelect(false);
    }

    static PetBean copy(BackendServer server, PetBean p) {
        return server.gson.fromJson(server.gson.toJson(p), PetBean.class);
    }
}
