/*
 * Exercises group walks end to end under Robolectric, with a fresh backend per test: direct
 * ApiService calls create members and walks, and UI clicks then drive publishing, joining, paying,
 * listing, cancelling and leaving. user() logs a phone number in, which also makes it the app's
 * user, so calling it for A and then for B drives the screens as B while A's walk is already on
 * the server. Each member starts with a balance of 100, and a paid 60-minute walk costs 21,
 * leaving 79. Latitudes 0.01° apart, about 1.1 km, keep members within range of each other; larger
 * gaps are used to fall outside it.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.fragment;
import static com.lorvitec.chongjiapplication.TestSupport.nextStarted;
import static com.lorvitec.chongjiapplication.TestSupport.popup;
import static com.lorvitec.chongjiapplication.TestSupport.text;
import static com.lorvitec.chongjiapplication.TestSupport.waitFor;
import static com.lorvitec.chongjiapplication.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.lorvitec.chongjiapplication.activitys.ConfirmOrderActivity;
import com.lorvitec.chongjiapplication.activitys.JoinPinDanActivity;
import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.activitys.MyOrderActivity;
import com.lorvitec.chongjiapplication.activitys.SendPinDanActivity;
import com.lorvitec.chongjiapplication.fragments.MyOrderPindanFragment;
import com.lorvitec.chongjiapplication.fragments.SpellFragment;
import com.lorvitec.chongjiapplication.http.ApiService;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.params.CrowdOrderUserParams;
import com.lorvitec.chongjiapplication.http.params.UserCrowdOrderParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;
import backend.Store;

/** Group walks published, found on the map, joined, paid, listed, cancelled and left. */
@RunWith(RobolectricTestRunner.class)
public class PindanTest {
    /**
     * The last two digits of each number, taken by substring(9), end the member's address and pet
     * names, giving the 01 and 02 checked on screen.
     */
    private static final String A = "13800000001";
    private static final String B = "13800000002";
    private BackendServer server;
    /**
     * The client the app itself uses, called here synchronously with execute() to set up server
     * state before a screen is opened.
     */
    private ApiService api;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        api = HttpRequestUtil.getApiService();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** A logged-in user (now the app's user) with 100 元, one pet and a default address at lat, 116.404. */
    private static final class Member {
        /**
         * The authorization value built from the login, passed to every API call made for this
         * member.
         */
        String bearer;
        int addressId;
        int petId;
    }

    private Member user(String phone, double lat) throws Exception {
        Member m = new Member();
        m.bearer = HomeTest.bearer(TestSupport.login(phone));
        // The balance is set in the store directly, so every member starts with 100 whatever the
        // server gave at login.
        server.store.userByPhone(phone).balance = 100;
        m.addressId = HomeTest.addAddress(m.bearer, "东华小区" + phone.substring(9), "北京市", lat, 116.404);
        m.petId = HomeTest.addPet(m.bearer, "狗" + phone.substring(9));
        return m;
    }

    /** The member's walk of one pet, 60 minutes tomorrow at 10:00, paid by balance. */
    private int publish(Member m) throws Exception {
        UserCrowdOrderParams p = new UserCrowdOrderParams();
        p.setAddressId(m.addressId);
        p.setDuration(60);
        p.setPetIdx(Collections.singletonList(m.petId));
        // The first 11 characters of the time formatted one day ahead are kept and 10:00:00 is
        // appended, so the walk falls at ten the next day.
        p.setServiceTime(Store.format(System.currentTimeMillis() + 86_400_000L).substring(0, 11) + "10:00:00");
        int id = api.UserCrowdOrder(m.bearer, p).execute().body().getId();
        BalanceConsumptionParams pay = new BalanceConsumptionParams();
        pay.setId(id);
        pay.setConsumptionType("拼单");
        // Paying by balance is what publishes the walk; an unpaid order from UserCrowdOrder alone,
        // as in the last test, stays on the confirm screen.
        assertEquals(200, api.BalanceConsumption(m.bearer, pay).execute().code());
        return id;
    }

    /** The marker of a group walk (the one with extra info) on the map, or null. */
    private static Marker walkMarker(MapView map) {
        // Markers without extra info are skipped; only the walk's marker carries extra info, so
        // the first one found is returned.
        for (Overlay o : map.getMap().getOverlays()) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) {
                return (Marker) o;
            }
        }
        return null;
    }

    /** Pays the shown order by balance on ConfirmOrderActivity. */
    private static void payByBalance(Intent intent) {
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // The button text appears only after the order's price has loaded, so the clicks below act
        // on a loaded order.
        waitFor(() -> "21.00元  立即支付".equals(text(confirm, R.id.tv_btn)));
        confirm.findViewById(R.id.rl_yue).performClick();
        confirm.findViewById(R.id.tv_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitForToast("支付成功!");
        // A successful payment starts MainActivity and finishes the confirm screen.
        nextStarted(confirm, MainActivity.class);
        assertTrue(confirm.isFinishing());
    }

    /** The rows of the current user's group orders (MyOrderActivity's first tab). */
    private static ListView groupOrders(int rows) {
        // A new order screen is built on each call, so it loads the orders of whoever is logged in
        // at that moment.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = fragment(orders, MyOrderPindanFragment.class).getView().findViewById(R.id.lv_pindan);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void publishedWalkIsFoundJoinedPaidAndListedForBoth() throws Exception {
        user(A, 39.915);
        SendPinDanActivity send = Robolectric.buildActivity(SendPinDanActivity.class).setup().get();
        ViewGroup pets = send.findViewById(R.id.ll_pet);
        // One pet gives two children in ll_pet and a second pet gives three (see the remarks
        // test), so one child is not a pet row.
        waitFor(() -> "东华小区01".equals(text(send, R.id.tv_address)) && pets.getChildCount() == 2);
        send.findViewById(R.id.rl_time).performClick();
        popup().findViewById(R.id.tv_tomorrow).performClick();
        ((ViewGroup) popup().findViewById(R.id.ll_times)).getChildAt(4).findViewById(R.id.tv_time).performClick();
        assertEquals("明天10:00", text(send, R.id.tv_time));
        send.findViewById(R.id.rl_length).performClick();
        popup().findViewById(R.id.tv_60).performClick();
        pets.getChildAt(0).findViewById(R.id.ll_pet_list).performClick();
        send.findViewById(R.id.tv_next).performClick();
        payByBalance(nextStarted(send, ConfirmOrderActivity.class));
        // 100 − 21 = 79 after paying by balance.
        assertEquals(79.0, server.store.userByPhone(A).balance, 0.001);

        user(B, 39.925);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = fragment(main, SpellFragment.class).getView().findViewById(R.id.rl_container);
        // The map view is taken as the last child of the container.
        MapView map = (MapView) container.getChildAt(container.getChildCount() - 1);
        waitFor(() -> walkMarker(map) != null);  // the load from onResume
        Marker first = walkMarker(map);
        // the tab's own load detaches the click listener until its markers are drawn anew
        main.findViewById(R.id.ll_tab_spell).performClick();
        // A different marker object shows that the map was drawn again by the tab's own load, so
        // the click listener is attached again.
        waitFor(() -> walkMarker(map) != null && walkMarker(map) != first);
        map.getMap().performMarkerClick(walkMarker(map));
        assertEquals("遛狗时长: 60分钟", text(popup(), R.id.tv_duration));
        TextView price = popup().findViewById(R.id.tv_next);
        assertEquals("限时21.0元", price.getText());
        price.performClick();

        JoinPinDanActivity join = Robolectric.buildActivity(JoinPinDanActivity.class,
                nextStarted(main, JoinPinDanActivity.class)).setup().get();
        waitFor(() -> "东华小区02".equals(text(join, R.id.tv_address)) && "21.00元参与拼团".equals(text(join, R.id.tv_next)));
        join.findViewById(R.id.tv_next).performClick();
        Intent joined = nextStarted(join, ConfirmOrderActivity.class);
        // Type 1 marks joining an existing walk; leavingTheUnpaidJoinFreesThePlace builds the same
        // intent by hand.
        assertEquals(1, joined.getIntExtra("type", 0));
        payByBalance(joined);
        assertEquals(79.0, server.store.userByPhone(B).balance, 0.001);

        // Still logged in as B, the joiner sees the walk as one row in the started state.
        ListView list = groupOrders(1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("开团成功", text(row, R.id.tv_state));
        assertEquals("21.0元", text(row, R.id.tv_price));
        // Logging A back in and opening a new order screen shows that the publisher also has
        // exactly one row.
        TestSupport.login(A);
        groupOrders(1);
    }

    @Test
    public void joiningFromOverThreeKilometresIsRefused() throws Exception {
        int walk = publish(user(A, 39.915));
        // 39.975 − 39.915 = 0.06° of latitude, about 6.7 km, beyond the 3 km named by the test.
        user(B, 39.975);
        Intent intent = new Intent(TestSupport.context(), JoinPinDanActivity.class).putExtra("id", walk);
        JoinPinDanActivity join = Robolectric.buildActivity(JoinPinDanActivity.class, intent).setup().get();
        waitFor(() -> "东华小区02".equals(text(join, R.id.tv_address)) && "21.00元参与拼团".equals(text(join, R.id.tv_next)));
        join.findViewById(R.id.tv_next).performClick();
        assertEquals("超出服务范围!", ShadowToast.getTextOfLatestToast());
        // Pending work is let run so that a start delayed after the toast would still be recorded
        // before the check.
        TestSupport.settle();
        assertNull(shadowOf(join).getNextStartedActivity());
    }

    @Test
    public void cancellingAGroupOrderRefundsAndEmptiesTheList() throws Exception {
        publish(user(A, 39.915));
        ListView list = groupOrders(1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_left).performClick();
        waitFor(() -> "取消订单成功!".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0);
        assertEquals(100.0, server.store.userByPhone(A).balance, 0.001);
    }

    @Test
    public void leavingTheUnpaidJoinFreesThePlace() throws Exception {
        int walk = publish(user(A, 39.915));
        Member b = user(B, 39.925);
        CrowdOrderUserParams p = new CrowdOrderUserParams();
        p.setAddressId(b.addressId);
        p.setCrowdOrderId(walk);
        p.setPetIdx(Collections.singletonList(b.petId));
        // Joins over the API without paying; the walk then has one place left.
        int joinId = api.CrowdOrderUser(b.bearer, p).execute().body().getId();
        assertEquals(1, api.UserCrowdOrderDetails(b.bearer, walk).execute().body().getRemainingPosition());

        Intent intent = new Intent(TestSupport.context(), ConfirmOrderActivity.class).putExtra("id", joinId).putExtra("type", 1);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor(() -> "21.00元  立即支付".equals(text(confirm, R.id.tv_btn)));
        // Going back from the unpaid payment screen leaves the walk: the place count returns to 2,
        // while the member record stays, marked unpaid.
        confirm.findViewById(R.id.iv_back).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(2, api.UserCrowdOrderDetails(b.bearer, walk).execute().body().getRemainingPosition());
        assertFalse(server.store.crowdMembers.get(joinId).paid);
    }

    @Test
    public void joinScreenAnswersWithoutOrderDetailsOrADefaultAddress() throws Exception {
        Member b = user(B, 39.925);
        // No walk has id 999; the address still loads from the member's default, but tapping next
        // gets the network-error toast.
        Intent unknown = new Intent(TestSupport.context(), JoinPinDanActivity.class).putExtra("id", 999);
        JoinPinDanActivity join = Robolectric.buildActivity(JoinPinDanActivity.class, unknown).setup().get();
        waitFor(() -> "东华小区02".equals(text(join, R.id.tv_address)));
        TestSupport.settle();
        join.findViewById(R.id.tv_next).performClick();
        assertEquals("网络错误,请稍后再试!", ShadowToast.getTextOfLatestToast());

        synchronized (server.store) {
            // With no default address, the screen must still open and let the user go back.
            server.store.addresses.get(b.addressId).setIsDefault(0);
        }
        JoinPinDanActivity noDefault = Robolectric.buildActivity(JoinPinDanActivity.class, unknown).setup().get();
        TestSupport.settle();
        noDefault.findViewById(R.id.iv_back).performClick();
        assertTrue(noDefault.isFinishing());
    }

    @Test
    public void aPetAddedAfterWritingRemarksCanBeChosen() throws Exception {
        Member a = user(A, 39.915);
        ActivityController<SendPinDanActivity> controller = Robolectric.buildActivity(SendPinDanActivity.class).setup();
        SendPinDanActivity send = controller.get();
        ViewGroup pets = send.findViewById(R.id.ll_pet);
        waitFor(() -> pets.getChildCount() == 2);
        send.findViewById(R.id.rl_remarks).performClick();
        Intent remarks = shadowOf(send).getNextStartedActivityForResult().intent;
        // The remarks result is delivered between pause and resume, as when returning from another
        // screen.
        controller.pause();
        shadowOf(send).receiveResult(remarks, 1001, new Intent().putExtra("remarks", "慢点走").putExtra("refresh", true));
        controller.resume();
        TestSupport.settle();
        // The pet is added over the API after the remarks were set, and the following pause and
        // resume must load it as a third child.
        HomeTest.addPet(a.bearer, "新来的");
        controller.pause().resume();  // back from adding the pet
        waitFor(() -> pets.getChildCount() == 3);
    }

    @Test
    public void thePopupsCountdownEndsWithTheTab() throws Exception {
        // 39.95 − 39.925 = 0.025° of latitude, about 2.8 km, still within range for B.
        publish(user(A, 39.95));  // out of the home tab's nearby list, which has a countdown of its own
        user(B, 39.925);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup container = fragment(controller.get(), SpellFragment.class).getView().findViewById(R.id.rl_container);
        MapView map = (MapView) container.getChildAt(container.getChildCount() - 1);
        waitFor(() -> walkMarker(map) != null);
        TestSupport.stopServer();  // the reload that the tap starts brings no late answer
        map.getMap().performMarkerClick(walkMarker(map));
        popup();
        // The tab is torn down while the marker popup is open; running the looper for three more
        // seconds must not reach the popup's countdown.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));  // the popup's countdown ended with the tab
    }

    @Test
    public void balancePaymentCutOffOnTheNetworkSaysSo() throws Exception {
        Member a = user(A, 39.915);
        UserCrowdOrderParams p = new UserCrowdOrderParams();
        p.setAddressId(a.addressId);
        p.setDuration(60);
        p.setPetIdx(Collections.singletonList(a.petId));
        p.setServiceTime(Store.format(System.currentTimeMillis() + 86_400_000L).substring(0, 11) + "10:00:00");
        // The walk is created but not paid, so the confirm screen shows it as payable.
        Intent intent = new Intent(TestSupport.context(), ConfirmOrderActivity.class)
                .putExtra("id", api.UserCrowdOrder(a.bearer, p).execute().body().getId());
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor(() -> "21.00元  立即支付".equals(text(confirm, R.id.tv_btn)));
        // The server stops after the price has loaded, so only the balance payment itself meets
        // the cut-off connection.
        TestSupport.stopServer();
        confirm.findViewById(R.id.rl_yue).performClick();
        confirm.findViewById(R.id.tv_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitForToast("网络错误,请稍后再试!");
        // After the failed payment the confirm screen stays open, so the user can try again.
        assertFalse(confirm.isFinishing());
    }
}
