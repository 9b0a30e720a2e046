// Stand-in for the app's backend, which can't be had: points (积分), their history, the points shop
// and its exchanges.
package backend;

import com.lorvitec.chongjiapplication.http.params.IntegralExcangeParams;
import com.lorvitec.chongjiapplication.http.result.GetOrderListResult;
import com.lorvitec.chongjiapplication.http.result.GetSummaryListReuslt;
import com.lorvitec.chongjiapplication.http.result.MyIntegralResult;
import com.lorvitec.chongjiapplication.http.result.ProductsDetailsResult;
import com.lorvitec.chongjiapplication.http.result.ProductsListResult;

import java.util.ArrayList;
import java.util.List;

final class PointsEndpoints {

    private PointsEndpoints() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        // The caller's points (the userId of the query is the caller's own).
        server.route("GET", "Integral/detail", r -> {
            Store.User user = r.user();
            return new MyIntegralResult(user.id, user.points, user.id);
        });

        server.route("GET", "IntegralHistory/getSummaryList", r -> {
            Store.User user = r.user();
            List<Store.PointsEntry> mine = new ArrayList<>();
            for (Store.PointsEntry e : store.pointsHistory) {
                if (e.userId == user.id) {
                    mine.add(0, e);
                }
            }
            List<GetSummaryListReuslt.ContentBean> list = new ArrayList<>();
            for (Store.PointsEntry e : HomeEndpoints.page(mine, r.queryInt("pageNumber", 0), r.queryInt("pageSize", 20))) {
                list.add(new GetSummaryListReuslt.ContentBean(e.id, e.type, e.intAmount, e.createTime));
            }
            return new GetSummaryListReuslt(list);
        });

        server.route("GET", "Products/list", r -> {
            r.user();
            List<ProductsDetailsResult> all = new ArrayList<>();
            for (ProductsDetailsResult p : store.products.values()) {
                if (p.getIsDel() == 1) {
                    all.add(p);
                }
            }
            List<ProductsDetailsResult> list = new ArrayList<>();
            for (ProductsDetailsResult p : HomeEndpoints.page(all, r.queryInt("pageNumber", 0), r.queryInt("pageSize", 20))) {
                list.add(answer(server, r, p));
            }
            return new ProductsListResult(list);
        });

        server.route("GET", "Products/{id}", r -> {
            r.user();
            return answer(server, r, product(store, r.pathInt("id")));
        });

        // Points go down by price x amount; an exchange order and a history entry are kept.
        server.route("POST", "Integral/integralExchange/{id}", r -> {
            Store.User user = r.user();
            ProductsDetailsResult p = product(store, r.pathInt("id"));
            IntegralExcangeParams params = r.body(IntegralExcangeParams.class);
            if (params.getProAmount() < 1) {
                throw new BackendServer.HttpError(422, "请选择数量");
            }
            OrderEndpoints.chosenAddress(store, user, params.getAddress());
            int cost = p.getProPrice() * params.getProAmount();
            if (cost > user.points) {
                throw new BackendServer.HttpError(400, "积分不足");
            }
            store.addPoints(user, -cost, "兑换" + p.getProName());
            p.setProSalesVolume(p.getProSalesVolume() + params.getProAmount());
            Store.Exchange e = new Store.Exchange();
            e.id = store.nextId("exchange");
            e.userId = user.id;
            e.proName = p.getProName();
            e.proPhoto = p.getProPhoto();
            e.proPrice = p.getProPrice();
            e.proAmount = params.getProAmount();
            e.createTime = Store.now();
            store.exchanges.add(e);
            return BackendServer.ok(e.id, "兑换成功");
        });

        server.route("GET", "IntegralOrder/getOrderList", r -> {
            Store.User user = r.user();
            List<Store.Exchange> mine = new ArrayList<>();
            for (Store.Exchange e : store.exchanges) {
                if (e.userId == user.id) {
                    mine.add(0, e);
                }
            }
            List<GetOrderListResult.DataBean> list = new ArrayList<>();
            for (Store.Exchange e : HomeEndpoints.page(mine, r.queryInt("pageNumber", 0), r.queryInt("pageSize", 20))) {
                list.add(new GetOrderListResult.DataBean(e.id, e.proName, r.fullUrl(e.proPhoto), e.proPrice,
                        e.proAmount, e.createTime));
            }
            return new GetOrderListResult(list);
        });
    }

    private static ProductsDetailsResult product(Store store, int id) {
        ProductsDetailsResult p = store.products.get(id);
        if (p == null || p.getIsDel() != 1) {
            throw new BackendServer.HttpError(404, "商品不存在");
        }
        return p;
    }

    /** The product with its photo urls made full. */
    private static ProductsDetailsResult answer(BackendServer server, BackendServer.Request r, ProductsDetailsResult p) {
        ProductsDetailsResult a = server.gson.fromJson(server.gson.toJson(p), ProductsDetailsResult.class);
        a.setProPhoto(r.fullUrl(p.getProPhoto()));
        if (p.getProOtherPhotos() != null) {
            StringBuilder sb = new StringBuilder();
            for (String s : p.getProOtherPhotos().split(",")) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(r.fullUrl(s.trim()));
            }
            a.setProOtherPhotos(sb.toString());
        }
        return a;
    }
}
