// Stand-in for the app's backend, which can't be had: paying. Alipay and WeChat payments only get
// their order information here (the billing stand-ins never answer paid); the balance pays for
// real: walking orders, group walk shares and memberships. Also the balance, its history,
// recharges and the membership.
package backend;

import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.params.BalanceMoneyParams;
import com.lorvitec.chongjiapplication.http.params.VipOrderParams;
import com.lorvitec.chongjiapplication.http.result.AlipayOrderInfo;
import com.lorvitec.chongjiapplication.http.result.CurrentOrderSimple;
import com.lorvitec.chongjiapplication.http.result.GetBalanceMoneyResult;
import com.lorvitec.chongjiapplication.http.result.VipOrderReuslt;
import com.lorvitec.chongjiapplication.http.result.VipUserResult;
import com.lorvitec.chongjiapplication.http.result.WXPayBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayEndpoints {

    private PayEndpoints() {
    }

    /** Something the caller can pay for: what it is, how much, and what paying it does. */
    private abstract static class Payable {
        final String kind;
        final int id;
        final String subject;
        final double amount;

        Payable(String kind, int id, String subject, double amount) {
            this.kind = kind;
            this.id = id;
            this.subject = subject;
            this.amount = amount;
        }

        abstract void markPaid();
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("GET", "order/{order-id}/pay/ali-app-pay", r -> {
            Store.User user = r.user();
            Payable p = payable(server, store, user, r.pathInt("order-id"), r.query("workType"), r.queryInt("id", 0));
            Map<String, String> biz = new LinkedHashMap<>();
            biz.put("out_trade_no", Store.code("", store.nextId("trade")));
            biz.put("total_amount", Store.moneyText(p.amount));
            biz.put("subject", p.subject);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // Unlike the order string a real Alipay merchant server hands to the app, this one
            // carries no sign field even though it names sign_type=RSA2, and Alipay requires a
            // signature made with the merchant's RSA key, so the Alipay SDK can't complete a
            // payment with it.
            String info = "app_id=" + store.alipayAppId
                    + "&biz_content=" + encode(server.gson.toJson(biz))
                    + "&charset=utf-8&format=json&method=alipay.trade.app.pay&sign_type=RSA2"
                    + "&timestamp=" + encode(Store.now()) + "&version=1.0";
            return new AlipayOrderInfo(info);
        });

        server.route("GET", "order/{order-id}/pay/unified-order/{pay-platform}/{pay-code}", r -> {
            Store.User user = r.user();
            if (!"wechat".equals(r.path("pay-platform"))) {
                throw new BackendServer.HttpError(400, "不支持的支付方式");
            }
            // refuses what cannot be paid, as for Alipay
            payable(server, store, user, r.pathInt("order-id"), r.query("workType"), r.queryInt("id", 0));
            WXPayBean bean = new WXPayBean();
            bean.setAppid(store.wechatAppId);
            bean.setPartnerid(store.wechatPartnerId);
            // Here the prepay id is made up from the local trade counter, whereas in WeChat Pay a
            // prepay id is issued by WeChat's unified-order API, so this id is unknown to WeChat.
            bean.setPrepayid("wx" + Store.code("", store.nextId("trade")));
            bean.setPackageX("Sign=WXPay");
            bean.setNoncestr(store.randomHex(32));
            bean.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay's app signature is the MD5 of these sorted fields with "&key=" and the
            // merchant's API key appended, upper-cased; this stub leaves the key out, so WeChat
            // would not accept the signature.
            bean.setSign(md5("appid=" + bean.getAppid() + "&noncestr=" + bean.getNoncestr() + "&package="
                    + bean.getPackageX() + "&partnerid=" + bean.getPartnerid() + "&prepayid=" + bean.getPrepayid()
                    + "&timestamp=" + bean.getTimestamp()));
            return bean;
        });

        server.route("PUT", "BalanceMoney/BalanceConsumption", r -> {
            Store.User user = r.user();
            BalanceConsumptionParams params = r.body(BalanceConsumptionParams.class);
            String type = params.getConsumptionType() == null ? "" : params.getConsumptionType();
            Payable p;
            if (type.contains("会员")) {
                p = vipOrder(store, user, params.getId());
            } else if (type.contains("拼单")) {
                p = params.getWorkType() == 1 ? crowdMember(server, store, user, params.getId())
                        : crowdWalk(store, user, params.getId());
            } else if (type.contains("遛狗")) {
                p = walkOrder(store, user, params.getId());
            } else {
                throw new BackendServer.HttpError(422, "不支持的消费类型");
            }
            if (p.amount > user.balance + 0.0001) {
                throw new BackendServer.HttpError(400, "余额不足");
            }
            store.addBalance(user, -p.amount, p.kind);
            p.markPaid();
            return BackendServer.ok(p.id, "支付成功");
        });

        // A recharge: stored unpaid; it would be paid by a billing answer, which never comes here.
        server.route("POST", "BalanceMoney", r -> {
            Store.User user = r.user();
            BalanceMoneyParams p = r.body(BalanceMoneyParams.class);
            if (p.getMoneycount() <= 0) {
                throw new BackendServer.HttpError(422, "请选择充值金额");
            }
            Store.Recharge c = new Store.Recharge();
            c.id = store.nextId("recharge");
            c.userId = user.id;
            c.moneycount = p.getMoneycount();
            c.payStatus = 0;
            store.recharges.put(c.id, c);
            return BackendServer.ok(c.id, "充值订单已创建");
        });

        server.route("GET", "platform-user/getBalanceMoney", r -> {
            Store.User user = r.user();
            return new GetBalanceMoneyResult(new GetBalanceMoneyResult.DataBean(Store.moneyText(user.balance)));
        });

        server.route("GET", "OrderSimple/CurrentOrderSimple", r -> {
            Store.User user = r.user();
            List<Store.BalanceEntry> mine = new ArrayList<>();
            for (Store.BalanceEntry e : store.balanceHistory) {
                if (e.userId == user.id) {
                    mine.add(0, e);
                }
            }
            List<CurrentOrderSimple.ContentBean> list = new ArrayList<>();
            for (Store.BalanceEntry e : HomeEndpoints.page(mine, r.queryInt("pageNumber", 0), r.queryInt("pageSize", 20))) {
                list.add(new CurrentOrderSimple.ContentBean(e.id, e.consumptionType,
                        (e.money > 0 ? "+" : "") + Store.moneyText(e.money), e.createTime));
            }
            return new CurrentOrderSimple(list);
        });

        server.route("GET", "VipUser/{id}", r -> {
            r.user();
            Store.User u = store.users.get(r.pathInt("id"));
            if (u == null) {
                throw new BackendServer.HttpError(404, "用户不存在");
            }
            return new VipUserResult(u.id, u.id, u.isVip() ? 1 : 0,
                    u.vipEndMillis == 0 ? "" : Store.format(u.vipEndMillis),
                    new VipUserResult.VipdtoBean(1, store.vipPrice));
        });

        // A month of membership at the server's price.
        server.route("POST", "VipOrder", r -> {
            Store.User user = r.user();
            r.body(VipOrderParams.class);
            Store.VipOrder o = new Store.VipOrder();
            o.id = store.nextId("vipOrder");
            o.userId = user.id;
            o.vipPrice = store.vipPrice;
            store.vipOrders.put(o.id, o);
            return new VipOrderReuslt(o.id, user.id, o.vipPrice);
        });
    }

    /** What the pay-information calls are for: a walking order, or with order-id -1 the workType and id of the query. */
    private static Payable payable(BackendServer server, Store store, Store.User user, int orderId, String workType, int id) {
        if (orderId != -1) {
            return walkOrder(store, user, orderId);
        }
        String type = workType == null ? "" : workType;
        if (type.contains("会员")) {
            return vipOrder(store, user, id);
        }
        if (type.contains("拼单")) {
            Store.CrowdMember m = store.crowdMembers.get(id);
            if (m != null && m.userId == user.id) {
                return crowdMember(server, store, user, id);
            }
            return crowdWalk(store, user, id);
        }
        if (type.contains("遛狗")) {
            return walkOrder(store, user, id);
        }
        if (type.contains("充值")) {
            final Store.Recharge c = store.recharges.get(id);
            if (c == null || c.userId != user.id) {
                throw new BackendServer.HttpError(404, "充值订单不存在");
            }
            if (c.payStatus != 0) {
                throw new BackendServer.HttpError(409, "已支付");
            }
            return new Payable("充值", c.id, "余额充值", c.moneycount) {
                @Override
                void markPaid() {
                    c.payStatus = 1;
                }
            };
        }
        throw new BackendServer.HttpError(400, "不支持的订单类型");
    }

    private static Payable walkOrder(final Store store, Store.User user, int id) {
        final Store.WalkOrder o = OrderEndpoints.visibleOrder(store, user, id);
        if (o.workType != 0 || o.userId != user.id) {
            throw new BackendServer.HttpError(409, "拼团订单已支付");
        }
        if (!"等待支付".equals(o.status)) {
            throw new BackendServer.HttpError(409, "订单当前不需要支付");
        }
        return new Payable("遛狗", o.id, "遛狗服务 " + o.code, o.realAmount) {
            @Override
            void markPaid() {
                o.status = "待评价";
            }
        };
    }

    private static Payable crowdWalk(final Store store, Store.User user, int id) {
        CrowdEndpoints.settle(store);
        final Store.CrowdWalk w = store.crowdWalks.get(id);
        if (w == null || w.userId != user.id) {
            throw new BackendServer.HttpError(404, "拼单不存在");
        }
        if (w.paid) {
            throw new BackendServer.HttpError(409, "已支付");
        }
        if (w.cancelled || w.failed) {
            throw new BackendServer.HttpError(409, "拼单已结束");
        }
        return new Payable("拼单", w.id, "发起拼单 " + w.code, CrowdEndpoints.starterShare(w)) {
            @Override
            void markPaid() {
                w.paid = true;
            }
        };
    }

    private static Payable crowdMember(final BackendServer server, final Store store, Store.User user, int id) {
        CrowdEndpoints.settle(store);
        final Store.CrowdMember m = store.crowdMembers.get(id);
        if (m == null || m.userId != user.id) {
            throw new BackendServer.HttpError(404, "参与记录不存在");
        }
        final Store.CrowdWalk w = store.crowdWalks.get(m.walkId);
        if (m.paid) {
            throw new BackendServer.HttpError(409, "已支付");
        }
        if (m.removed || w.cancelled || w.failed) {
            throw new BackendServer.HttpError(409, "拼单已结束");
        }
        return new Payable("拼单", m.id, "参与拼单 " + w.code, m.realAmount) {
            @Override
            void markPaid() {
                m.paid = true;
                CrowdEndpoints.fillIfFull(server, store, w);
            }
        };
    }

    private static Payable vipOrder(final Store store, final Store.User user, int id) {
        final Store.VipOrder o = store.vipOrders.get(id);
        if (o == null || o.userId != user.id) {
            throw new BackendServer.HttpError(404, "会员订单不存在");
        }
        if (o.paid) {
            throw new BackendServer.HttpError(409, "已支付");
        }
        return new Payable("会员", o.id, "会员一个月", Store.money(o.vipPrice / 100.0)) {
            @Override
            void markPaid() {
                o.paid = true;
                user.vipEndMillis = Store.plusMonth(Math.max(System.currentTimeMillis(), user.vipEndMillis));
            }
        };
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
