// Stand-in for the app's backend, which can't be had: what the home tab reads besides the group
// walks: the banners, the featured reviews and the running limited-time offer.
package backend;

import com.lorvitec.chongjiapplication.http.result.BannerResult;
import com.lorvitec.chongjiapplication.http.result.GetEffictTimeResult;
import com.lorvitec.chongjiapplication.http.result.HotCommentListResult;

import java.util.ArrayList;
import java.util.List;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("GET", "Banner", r -> {
            List<BannerResult.ContentBean> list = new ArrayList<>();
            for (Store.Banner b : store.banners) {
                list.add(new BannerResult.ContentBean(b.id, r.fullUrl(b.image), b.type));
            }
            return new BannerResult(list);
        });

        // The reviews left on orders, newest first, a page at a time (pageNumber from 0).
        server.route("GET", "HotComment/HotCommetList", r -> {
            List<Store.Comment> all = new ArrayList<>(store.comments.values());
            java.util.Collections.reverse(all);
            List<HotCommentListResult.DataBean> list = new ArrayList<>();
            for (Store.Comment c : page(all, r.queryInt("pageNumber", 0), r.queryInt("pageSize", 10))) {
                Store.User u = store.users.get(c.userId);
                list.add(new HotCommentListResult.DataBean(c.id, u == null ? "" : u.info.getNickname(),
                        u == null ? null : u.info.getAvatar(), c.createTime, c.content, c.photo, c.starLevel));
            }
            return new HotCommentListResult(list);
        });

        // The countdown of the running offer; the same offer for every user (id 0 = logged out).
        server.route("GET", "UserCrowdOrder/getEffictTime/{id}", r -> {
            long left = store.offerEndMillis - System.currentTimeMillis();
            if (left <= 0) {
                return new GetEffictTimeResult(0, 0);
            }
            return new GetEffictTimeResult(1, (int) Math.min(left, Integer.MAX_VALUE));
        });
    }

    /** Page number (from 0) of that size out of the list; a size below 1 counts as 10. */
    static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        if (pageSize < 1) {
            pageSize = 10;
        }
        long from = (long) Math.max(0, pageNumber) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }
}
