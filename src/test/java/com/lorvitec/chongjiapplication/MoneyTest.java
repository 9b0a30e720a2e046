/*
 * Robolectric tests of the wallet, membership, points shop and coupon screens against the local
 * backend server, each run by a user logged in before the test. setUp keeps that user's
 * server-side Store.User record and bearer token. A test can then set balance or points directly
 * under the store's lock and drive the screens. Adapter rows are read through row and count, and
 * each started screen is opened through next from the intent the app sent.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.click;
import static com.lorvitec.chongjiapplication.TestSupport.nextStarted;
import static com.lorvitec.chongjiapplication.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lorvitec.chongjiapplication.activitys.IntegralShopActivity;
import com.lorvitec.chongjiapplication.activitys.MyCouponActivity;
import com.lorvitec.chongjiapplication.activitys.MyIntegralActivity;
import com.lorvitec.chongjiapplication.activitys.MyWalletActivity;
import com.lorvitec.chongjiapplication.activitys.OrderRecordActivity;
import com.lorvitec.chongjiapplication.activitys.RechargeStateActivity;
import com.lorvitec.chongjiapplication.activitys.ShopDetailsActivity;
import com.lorvitec.chongjiapplication.activitys.ShopDetailsExchangeActivity;
import com.lorvitec.chongjiapplication.activitys.VipActivity;
import com.lorvitec.chongjiapplication.activitys.WalletRechargeActivity;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private BackendServer server;
    private Store.User user;
    private String bearer;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // A fresh login before each test; the server record of that user is looked up by id under
        // the store's lock and kept, so tests can set balance and points directly.
        UserInfoBean me = TestSupport.login("13900000011");
        bearer = HomeTest.bearer(me);
        synchronized (server.store) {
            user = server.store.users.get(me.getId());
        }
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The row view of an adapter view's item. */
    private static View row(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // A null convertView makes the adapter inflate a new row from its current data, with no
        // layout pass needed.
        return list.getAdapter().getView(position, null, list);
    }

    private static int count(Activity activity, int listId) {
        AdapterView<?> list = activity.findViewById(listId);
        // -1 tells a list with no adapter yet from an empty one, so waits that compare with 1 or 5
        // stay false until data has loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The screen the activity started last, built and set up. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the given screen from the intent nextStarted returns for it, so the extras the
        // app set reach the new screen.
        return Robolectric.buildActivity(type, nextStarted(from, type)).setup().get();
    }

    /** Pays a membership from the balance, as far as the server's answer. */
    private static void payVipByBalance(VipActivity vip) {
        click(vip, R.id.rl_yue);
        click(vip, R.id.tv_btn);
        // Checks isShowing as well, because on the second call the dialog from the first call can
        // still be the latest one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Lets the server's answer to the payment arrive before callers read the toast.
        TestSupport.settle();
    }

    @Test
    public void vipBoughtByBalanceAfterTooLittleBalance() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The button text holds the price only once it has loaded: 30 yuan.
        TestSupport.waitFor(() -> "30元  立即支付".equals(text(vip, R.id.tv_btn)));
        payVipByBalance(vip);
        // Before any balance is set the payment is refused and the screen stays open.
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());

        synchronized (server.store) {
            // 100 covers the 30 price, so the second attempt succeeds and closes the screen.
            user.balance = 100;
        }
        payVipByBalance(vip);
        assertEquals("开通会员成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(vip.isFinishing());

        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        // A member gets no pay button, only an expiry time in the pattern below.
        TestSupport.waitFor(() -> again.findViewById(R.id.tv_btn).getVisibility() == View.GONE);
        assertTrue(text(again, R.id.tv_time).matches("有限期:  \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // 100 - 30 leaves 70, shown as ¥ 70.0, and the ledger holds the single membership charge
        // of -30.00.
        TestSupport.waitFor(() -> "¥ 70.0".equals(text(wallet, R.id.tv_money)) && count(wallet, R.id.lv_yue) == 1);
        assertEquals("会员", text(row(wallet, R.id.lv_yue, 0), R.id.tv_type));
        assertEquals("-30.00", text(row(wallet, R.id.lv_yue, 0), R.id.tv_money));
    }

    @Test
    public void rechargeEndsUnpaid() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet, R.id.tv_recharge);
        WalletRechargeActivity recharge = next(wallet, WalletRechargeActivity.class);
        android.widget.LinearLayout choices = recharge.findViewById(R.id.ll_money);
        // The second amount choice, index 1, is 100 yuan, as the button text confirms.
        choices.getChildAt(1).performClick();
        assertEquals("100元  立即充值", text(recharge, R.id.tv_btn));
        click(recharge, R.id.tv_btn);

        RechargeStateActivity state = next(recharge, RechargeStateActivity.class);
        // No payment is made in the test, so the result screen reports failure, the stored
        // recharge of 100 stays unpaid and the balance stays at 0.
        assertEquals("支付失败", text(state, R.id.tv_state));
        synchronized (server.store) {
            // The only recharge in the store is the one just made.
            Store.Recharge made = server.store.recharges.values().iterator().next();
            assertEquals(100, made.moneycount);
            assertEquals(0, made.payStatus);
            assertEquals(0, user.balance, 0);
        }
    }

    @Test
    public void productExchangedForPoints() throws IOException {
        // The exchange screen fills its address from the user's addresses, so one is added first.
        HomeTest.addAddress(bearer, "阳光小区", "北京市", 39.915, 116.404);
        synchronized (server.store) {
            user.points = 1000;
        }
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        TestSupport.waitFor(() -> "1000".equals(text(points, R.id.tv_money)));
        click(points, R.id.tv_shop);
        IntegralShopActivity shop = next(points, IntegralShopActivity.class);
        // The shop grid lists 5 products; the first costs 300 points.
        TestSupport.waitFor(() -> count(shop, R.id.gv_main) == 5);
        AdapterView<?> grid = shop.findViewById(R.id.gv_main);
        // performItemClick needs a view, so a freshly built row for position 0 is passed.
        grid.performItemClick(row(shop, R.id.gv_main, 0), 0, 0);

        ShopDetailsActivity details = next(shop, ShopDetailsActivity.class);
        TestSupport.waitFor(() -> "确认300积分兑换".equals(text(details, R.id.tv_btn)));
        click(details, R.id.tv_btn);
        ShopDetailsExchangeActivity exchange = next(details, ShopDetailsExchangeActivity.class);
        TestSupport.waitFor(() -> text(exchange, R.id.tv_address).startsWith("阳光小区"));
        // Raises the quantity to 2: 2 x 300 = 600 points.
        click(exchange, R.id.tv_add);
        assertEquals("共需600积分", text(exchange, R.id.tv_total));
        click(exchange, R.id.tv_btn);
        TestSupport.waitFor(exchange::isFinishing);
        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast());

        MyIntegralActivity after = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // 1000 - 600 leaves 400, and the points log has one entry of -600.
        TestSupport.waitFor(() -> "400".equals(text(after, R.id.tv_money)) && count(after, R.id.lv_jifen) == 1);
        assertEquals("-600", text(row(after, R.id.lv_jifen, 0), R.id.tv_amount));

        // The shop screen is still open, so its record button opens the order list, which shows
        // the product bought twice.
        click(shop, R.id.tv_record);
        OrderRecordActivity records = next(shop, OrderRecordActivity.class);
        TestSupport.waitFor(() -> count(records, R.id.lv_main) == 1);
        assertEquals("宠物零食礼包", text(row(records, R.id.lv_main, 0), R.id.tv_name));
        assertEquals("x2", text(row(records, R.id.lv_main, 0), R.id.tv_num));
    }

    @Test
    public void couponTabsSortUsedExpiredAndValid() {
        synchronized (server.store) {
            // Four coupons: one used, one past its expiry, one valid, and one of type vip with an
            // empty expiry.
            server.store.addCoupon(user.id, "已用券", 5, 0, "已使用", "2099-01-01 00:00:00", null);
            server.store.addCoupon(user.id, "过期券", 8, 0, "未使用", "2000-01-01 00:00:00", null);
            server.store.addCoupon(user.id, "有效券", 10, 50, "未使用", "2099-01-01 00:00:00", null);
            server.store.addCoupon(user.id, "会员折扣", 0, 0, "未使用", "", "vip");
        }
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The first tab lists only the valid coupon; the vip coupon shows on none of the three
        // tabs.
        TestSupport.waitFor(() -> count(coupons, R.id.lv_main) == 1);
        assertEquals("有效券", text(row(coupons, R.id.lv_main, 0), R.id.tv_name));
        // Tab 1 holds the used coupon, and tab 2 the one whose expiry has passed even though it is
        // marked unused.
        click(coupons, R.id.ll_tab_1);
        assertEquals(1, count(coupons, R.id.lv_main));
        assertEquals("已用券", text(row(coupons, R.id.lv_main, 0), R.id.tv_name));
        click(coupons, R.id.ll_tab_2);
        assertEquals(1, count(coupons, R.id.lv_main));
        assertEquals("过期券", text(row(coupons, R.id.lv_main, 0), R.id.tv_name));
    }
}
