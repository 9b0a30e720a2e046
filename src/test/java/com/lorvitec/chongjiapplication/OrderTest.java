/*
 * Robolectric tests that take a walking order through the backend server's states (waiting,
 * accepted, in service, finished, paid and reviewed) and check each detail screen on the way.
 * Orders are made through the app's ApiService with the bearer from the login in setUp. They are
 * then advanced by calling acceptOrder, startOrder, recordOrder and finishOrder on the server,
 * while trace points are fed in through LBSTraceClient.addPoint. Screens learn of each change from
 * EventBus MessageEvent posts, as from a push. Timed refresh and trace loops are driven by idling
 * the main looper for set durations, and the map's overlays are read to check what was drawn.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.trace.LBSTraceClient;
import com.lorvitec.chongjiapplication.activitys.CommentActivity;
import com.lorvitec.chongjiapplication.activitys.MyOrderActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailFinishActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailInServiceActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailWaitingActivity;
import com.lorvitec.chongjiapplication.activitys.PictureDetailActivity;
import com.lorvitec.chongjiapplication.activitys.ServerCommentActivity;
import com.lorvitec.chongjiapplication.beans.MessageEvent;
import com.lorvitec.chongjiapplication.fragments.DownFragment;
import com.lorvitec.chongjiapplication.fragments.MyOrderFinishFragment;
import com.lorvitec.chongjiapplication.fragments.MyOrderOngoingFragment;
import com.lorvitec.chongjiapplication.fragments.UpFragment;
import com.lorvitec.chongjiapplication.http.ApiService;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.params.OrderParams;
import com.lorvitec.chongjiapplication.http.result.WalkerDetailResponse;
import com.lorvitec.chongjiapplication.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** Walking orders from waiting to paid and reviewed, and their screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private BackendServer server;
    private String bearer;
    /**
     * The app's own API service, used to create, pay and read orders with the same bearer the
     * screens send.
     */
    private ApiService api;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        api = HttpRequestUtil.getApiService();
        // All orders here belong to this login; balancePaymentNeedsEnoughMoney finds the same user
        // by this phone number.
        bearer = HomeTest.bearer(TestSupport.login("13800000001"));
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** An order of one pet, 60 minutes, tomorrow at 10:00, at the user's default address. */
    private int newOrder() throws Exception {
        OrderParams o = new OrderParams();
        o.setAddressId(HomeTest.addAddress(bearer, "东华小区", "北京市", 39.915, 116.404));
        o.setPetIdx(Collections.singletonList(HomeTest.addPet(bearer, "旺财")));
        // Keeps the date part (the first 11 characters) of a time one day, 86 400 000 ms, ahead
        // and appends 10:00:00, so the order is for tomorrow at ten.
        o.setServiceTime(Store.format(System.currentTimeMillis() + 86_400_000L).substring(0, 11) + "10:00:00");
        // 60 minutes from 10:00 is why the waiting screen shows 10:00 to 11:00.
        o.setDuration(60);
        // The server answers with the new order's id as a string.
        return Integer.parseInt(api.crateOrder(bearer, o).execute().body().getId());
    }

    private Store.WalkOrder stored(int id) {
        synchronized (server.store) {
            // Returns the live stored object, so later reads see whatever the server has changed
            // since.
            return server.store.orders.get(id);
        }
    }

    private static List<Overlay> overlays(Activity a) {
        ViewGroup container = a.findViewById(R.id.rl_container);
        // The map view is the first child of rl_container; leftDetailScreensDrawNoMore checks that
        // it is the only one.
        return ((MapView) container.getChildAt(0)).getMap().getOverlays();
    }

    /** A row of one of MyOrderActivity's order lists. */
    private static View row(MyOrderActivity orders, Class<? extends Fragment> tab) {
        ListView list = fragment(orders, tab).getView().findViewById(R.id.lv_pindan);
        // Waits for exactly one row, the single order each test makes, before building it.
        waitFor(() -> list.getAdapter().getCount() == 1);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void walkerMovesOrderThroughTheDetailScreens() throws Exception {
        int id = newOrder();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Tab 0 holds the ongoing orders.
        orders.findViewById(R.id.ll_tab_0).performClick();
        View row = row(orders, MyOrderOngoingFragment.class);
        assertEquals("等待接单", text(row, R.id.tv_status));
        assertTrue(text(row, R.id.tv_appointment_time).endsWith("10:00:00"));
        row.findViewById(R.id.tv_detail).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();

        OrderDetailWaitingActivity waiting = Robolectric.buildActivity(OrderDetailWaitingActivity.class, next).setup().get();
        waitFor(() -> "等待接单".equals(text(waiting, R.id.tv_title)));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.ll_waiting).getVisibility());
        assertEquals("10:00", text(waiting, R.id.tv_start));
        assertEquals("11:00", text(waiting, R.id.tv_end));

        // Accepts the order on the server; with null the walker is not named here and is read back
        // from the stored order's serviceUserId.
        server.acceptOrder(id, null);
        // The push makes the open waiting screen reload, after which it shows the walker instead
        // of the waiting panel.
        EventBus.getDefault().post(new MessageEvent("接单成功"));
        Store.Walker walker = server.store.walkers.get(stored(id).serviceUserId);
        waitFor(() -> walker.realName.equals(text(waiting, R.id.tv_name)));
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_waiting).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.ll_service).getVisibility());
        waiting.findViewById(R.id.iv_walker).performClick();
        Intent comments = nextStarted(waiting, ServerCommentActivity.class);
        // The comments screen receives the walker as the serializable bean extra.
        assertEquals(walker.id, ((WalkerDetailResponse) comments.getSerializableExtra("bean")).getId());

        server.startOrder(id);
        String code = stored(id).code;
        // Trace points take seconds, hence the division by 1000.
        long now = System.currentTimeMillis() / 1000;
        LBSTraceClient.addPoint(code, 39.915, 116.404, now);
        // The two points are 0.01 degree of latitude apart, about 1.11 km, which is the distance
        // the service screen shows.
        LBSTraceClient.addPoint(code, 39.925, 116.404, now);
        // A record between the two points; it becomes the marker at index 0 below.
        server.recordOrder(id, "小便", 39.92, 116.404);
        // Once the order is in service, the same push makes the waiting screen open the service
        // screen and finish.
        EventBus.getDefault().post(new MessageEvent("接单成功"));
        next = nextStarted(waiting, OrderDetailInServiceActivity.class);
        assertTrue(waiting.isFinishing());

        OrderDetailInServiceActivity service = Robolectric.buildActivity(OrderDetailInServiceActivity.class, next).setup().get();
        waitFor(() -> "服务中".equals(text(service, R.id.tv_title)) && "1.11".equals(text(service, R.id.tv_distance))
                && walker.realName.equals(text(service, R.id.tv_name)));
        // the second round of the 10 s trace loop draws the route, the record and the pet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<Overlay> drawn = overlays(service);
        // In drawing order the record's marker comes first and the route's polyline second.
        assertEquals(3, drawn.size());
        assertTrue(drawn.get(1) instanceof Polyline);
        assertEquals(39.92, ((Marker) drawn.get(0)).getPosition().latitude, 1e-9);

        // Finishing on the server moves the order on; the push then sends the service screen to
        // the finished screen, which offers payment.
        server.finishOrder(id, 1534, "很乖", "开心", Collections.emptyList(), Collections.emptyList());
        EventBus.getDefault().post(new MessageEvent("遛狗结束"));
        next = nextStarted(service, OrderDetailFinishActivity.class);
        OrderDetailFinishActivity finish = Robolectric.buildActivity(OrderDetailFinishActivity.class, next).setup().get();
        waitFor(() -> "去支付".equals(text(finish, R.id.tv_pay)));
    }

    @Test
    public void waitingOrderCanBeCancelled() throws Exception {
        int id = newOrder();
        OrderDetailWaitingActivity waiting = waiting(id);
        waiting.findViewById(R.id.tv_cancel).performClick();
        // Confirms in the dialog that the cancel button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitForToast("取消成功!");
        assertTrue(waiting.isFinishing());
        // The server keeps the order and marks it cancelled.
        assertTrue(stored(id).cancelled);
    }

    @Test
    public void pushesDoNotAddRefreshLoops() throws Exception {
        waiting(newOrder());
        for (int i = 0; i < 3; i++) {
            EventBus.getDefault().post(new MessageEvent("接单成功"));
        }
        // each answer logs the order: the first load and the three pushes, then one 30 s refresh
        waitFor(() -> ShadowLog.getLogsForTag("devone").size() == 4);
        // Thirty seconds of main-looper time fire the refresh timer once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> ShadowLog.getLogsForTag("devone").size() >= 5);
        TestSupport.settle();
        // The count must be exactly 5 after settling; had each push started a loop of its own, the
        // 30 s would have brought more refreshes.
        assertEquals(5, ShadowLog.getLogsForTag("devone").size());
    }

    @Test
    public void leftDetailScreensDrawNoMore() throws Exception {
        int id = newOrder();
        // The order is already in service before any screen opens.
        server.acceptOrder(id, null);
        server.startOrder(id);
        long now = System.currentTimeMillis() / 1000;
        LBSTraceClient.addPoint(stored(id).code, 39.915, 116.404, now);
        LBSTraceClient.addPoint(stored(id).code, 39.925, 116.404, now);
        // the waiting screen hands an order in service over at once, with one map and no marker left behind
        Intent intent = new Intent(TestSupport.context(), OrderDetailWaitingActivity.class).putExtra("id", id);
        ActivityController<OrderDetailWaitingActivity> waiting = Robolectric.buildActivity(OrderDetailWaitingActivity.class, intent).setup();
        Intent next = nextStarted(waiting.get(), OrderDetailInServiceActivity.class);
        // The waiting screen built only one map view, even though it handed over at once.
        assertEquals(1, ((ViewGroup) waiting.get().findViewById(R.id.rl_container)).getChildCount());
        waiting.pause().stop().destroy();
        // After destroy, two seconds of looper time let any late work run, and the destroyed
        // screen's map must stay empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(overlays(waiting.get()).isEmpty());

        ActivityController<OrderDetailInServiceActivity> service = Robolectric.buildActivity(OrderDetailInServiceActivity.class, next).setup();
        waitFor(() -> "1.11".equals(text(service.get(), R.id.tv_distance)));
        // One 10 s round of the trace loop draws the route and the pet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<Overlay> drawn = overlays(service.get());
        assertEquals(2, drawn.size());  // the route and the pet
        service.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten more seconds after destroy change nothing: the list still equals the one drawn
        // before.
        assertEquals(drawn, overlays(service.get()));
    }

    /** The waiting screen of a new order, once its details have loaded. */
    private static OrderDetailWaitingActivity waiting(int id) {
        Intent intent = new Intent(TestSupport.context(), OrderDetailWaitingActivity.class).putExtra("id", id);
        OrderDetailWaitingActivity waiting = Robolectric.buildActivity(OrderDetailWaitingActivity.class, intent).setup().get();
        waitFor(() -> "等待接单".equals(text(waiting, R.id.tv_title)));
        return waiting;
    }

    /**
     * Opens the finished screen, taps pay, picks balance in the popup and confirms; callers then
     * wait for the toast.
     */
    private OrderDetailFinishActivity payByBalance(int id) {
        Intent intent = new Intent(TestSupport.context(), OrderDetailFinishActivity.class).putExtra("id", id);
        OrderDetailFinishActivity finish = Robolectric.buildActivity(OrderDetailFinishActivity.class, intent).setup().get();
        waitFor(() -> "去支付".equals(text(finish, R.id.tv_pay)));
        finish.findViewById(R.id.tv_pay).performClick();
        popup().findViewById(R.id.rl_yue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        return finish;
    }

    private int finishedOrder(List<String> photos) throws Exception {
        int id = newOrder();
        // Walker 2 takes the order, so reviewShowsOnTheWalkersList can fetch that walker's details
        // by id 2.
        server.acceptOrder(id, 2);
        server.startOrder(id);
        Store.PlayRecord record = new Store.PlayRecord();
        record.type = "大便";
        record.lat = "39.916";
        record.lng = "116.404";
        // The distance 1534 is shown as 1.53 on the finished screen, and the mood 一般 as the
        // ic_commonly picture.
        server.finishOrder(id, 1534, "很乖", "一般", photos, Collections.singletonList(record));
        return id;
    }

    @Test
    public void balancePaymentNeedsEnoughMoney() throws Exception {
        int id = finishedOrder(Collections.emptyList());
        Store.User me = server.store.userByPhone("13800000001");
        // 10 is less than the price, so the first payment fails and the order stays awaiting
        // payment.
        me.balance = 10;
        OrderDetailFinishActivity first = payByBalance(id);
        waitForToast("支付失败!");
        assertFalse(first.isFinishing());
        assertEquals("等待支付", stored(id).status);

        me.balance = 100;
        OrderDetailFinishActivity second = payByBalance(id);
        waitForToast("支付成功!");
        assertTrue(second.isFinishing());
        // 100 - 65 shows the order cost 35; the order then waits for a review.
        assertEquals(65.0, me.balance, 0.001);
        assertEquals("待评价", stored(id).status);

        // a paid order offers no payment any more
        Intent intent = new Intent(TestSupport.context(), OrderDetailFinishActivity.class).putExtra("id", id);
        OrderDetailFinishActivity paid = Robolectric.buildActivity(OrderDetailFinishActivity.class, intent).setup().get();
        waitFor(() -> "已支付".equals(text(paid, R.id.tv_pay)));
        paid.findViewById(R.id.tv_pay).performClick();
        // Whichever popup is the latest, it is not showing: a paid order's button opens no payment
        // choice.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(popup.isShowing());
    }

    @Test
    public void reviewShowsOnTheWalkersList() throws Exception {
        int id = finishedOrder(Collections.emptyList());
        server.store.userByPhone("13800000001").balance = 100;
        BalanceConsumptionParams pay = new BalanceConsumptionParams();
        pay.setId(id);
        pay.setConsumptionType("遛狗");
        // Pays through the API rather than the screens, from a balance of 100; 200 is the HTTP
        // status of the answer.
        assertEquals(200, api.BalanceConsumption(bearer, pay).execute().code());

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Tab 1 holds the finished orders, whose rows carry the review button.
        orders.findViewById(R.id.ll_tab_1).performClick();
        row(orders, MyOrderFinishFragment.class).findViewById(R.id.tv_evaluate).performClick();
        Intent next = nextStarted(orders, CommentActivity.class);
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
        // The fourth star gives the 4 points that the walker's list later shows as 4分.
        comment.findViewById(R.id.iv_star_4).performClick();
        ((EditText) comment.findViewById(R.id.et_content)).setText("准时又细心");
        comment.findViewById(R.id.tv_commit).performClick();
        waitForToast("评价成功!");
        assertTrue(comment.isFinishing());
        assertEquals("已评价", api.getOrderDetail(bearer, id).execute().body().getStatus());

        WalkerDetailResponse walker = api.getWalkerDetail(bearer, 2).execute().body();
        Intent intent = new Intent(TestSupport.context(), ServerCommentActivity.class).putExtra("bean", walker);
        ServerCommentActivity list = Robolectric.buildActivity(ServerCommentActivity.class, intent).setup().get();
        assertEquals("4分", text(list, R.id.tv_grade));
        ListView rows = list.findViewById(R.id.lv_comment);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("准时又细心", text(first, R.id.tv_content));
    }

    @Test
    public void reusedCommentRowShowsItsOwnStars() {
        com.lorvitec.chongjiapplication.http.result.ServerCommentResult five =
                new com.lorvitec.chongjiapplication.http.result.ServerCommentResult(1, "甲", null, "", "很好", null, 5);
        com.lorvitec.chongjiapplication.http.result.ServerCommentResult two =
                new com.lorvitec.chongjiapplication.http.result.ServerCommentResult(2, "乙", null, "", "一般", null, 2);
        ListView parent = new ListView(TestSupport.context());
        com.lorvitec.chongjiapplication.adapters.ServerCommentAdapter adapter =
                new com.lorvitec.chongjiapplication.adapters.ServerCommentAdapter(TestSupport.context(), Arrays.asList(five, two));
        // The row built for the 5-star comment is reused for the 2-star one; stars 2 and 3 must
        // then differ, so the earlier row's third star does not carry over.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertFalse(((android.widget.ImageView) row.findViewById(R.id.iv_point_2)).getDrawable() instanceof android.graphics.drawable.GradientDrawable);
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.iv_point_3)).getDrawable() instanceof android.graphics.drawable.GradientDrawable);
    }

    /** The ongoing list as a pager's first page, which the pager shows before its view exists. */
    @Test
    public void ongoingOrdersLoadAsAPagersFirstPage() throws Exception {
        newOrder();
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = new android.support.v4.view.ViewPager(host);
        pager.setId(R.id.vp_order);
        host.setContentView(pager);
        MyOrderOngoingFragment ongoing = new MyOrderOngoingFragment();
        // The pager adds its first page while attaching it, before the fragment has a view; the
        // wait checks that the list still loads.
        pager.setAdapter(new com.lorvitec.chongjiapplication.adapters.MyFragmentAdapter(host.getSupportFragmentManager(),
                Collections.singletonList(ongoing)));
        waitFor(() -> ongoing.getView() != null
                && ((ListView) ongoing.getView().findViewById(R.id.lv_pindan)).getAdapter().getCount() == 1);
    }

    @Test
    public void finishedScreenShowsSummaryAndPhotos() throws Exception {
        int id = finishedOrder(Arrays.asList("file/a.jpg", "file/b.jpg"));
        Store.WalkOrder o = stored(id);
        // The walk started three hours ago and lasted one hour, shown as 60 minutes; both trace
        // points lie inside it, at 60 s and 120 s after the start.
        long start = System.currentTimeMillis() - 3 * 3_600_000L;
        synchronized (server.store) {
            o.startTime = Store.format(start);
            o.endTime = Store.format(start + 3_600_000L);
        }
        LBSTraceClient.addPoint(o.code, 39.915, 116.404, start / 1000 + 60);
        LBSTraceClient.addPoint(o.code, 39.916, 116.404, start / 1000 + 120);
        Intent intent = new Intent(TestSupport.context(), OrderDetailFinishActivity.class).putExtra("id", id);
        OrderDetailFinishActivity finish = Robolectric.buildActivity(OrderDetailFinishActivity.class, intent).setup().get();
        waitFor(() -> "去支付".equals(text(finish, R.id.tv_pay)));
        TestSupport.settle();

        View up = fragment(finish, UpFragment.class).getView();
        View down = fragment(finish, DownFragment.class).getView();
        assertEquals("60", text(up, R.id.tv_time));
        assertEquals("很乖", text(up, R.id.tv_describe));
        assertEquals(R.mipmap.ic_commonly, shadowOf(((android.widget.ImageView) up.findViewById(R.id.iv_mood)).getDrawable()).getCreatedFromResId());
        List<Overlay> drawn = overlays(finish);
        // The route's polyline comes first, then a marker at 39.916, the record's latitude.
        assertEquals(3, drawn.size());
        assertTrue(drawn.get(0) instanceof Polyline);
        assertEquals(39.916, ((Marker) drawn.get(1)).getPosition().latitude, 1e-9);
        // The lower page's content stays hidden while the upper page is current.
        assertEquals("1.53", text(down, R.id.tv_distance));
        assertEquals(View.GONE, down.findViewById(R.id.ll_content).getVisibility());

        ((android.support.v4.view.ViewPager) finish.findViewById(R.id.vp_main)).setCurrentItem(1);
        // Paging to item 1 swaps which page shows its content.
        assertEquals(View.GONE, up.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, down.findViewById(R.id.ll_content).getVisibility());

        RecyclerView photos = down.findViewById(R.id.rv_main);
        assertEquals(2, photos.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = photos.getAdapter().createViewHolder(photos, 0);
        // Binding position 1 ties the holder to the second photo, so the detail screen opens on
        // 2/2 with its pager on item 1.
        photos.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.iv_picture).performClick();
        Intent next = nextStarted(finish, PictureDetailActivity.class);
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, next).setup().get();
        assertEquals("2/2", text(detail, R.id.tv_index));
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.vp_picture);
        assertEquals(1, pager.getCurrentItem());
        View picture = fragment(detail, com.lorvitec.chongjiapplication.fragments.PictureFragment.class).getView()
                .findViewById(R.id.iv_picture);
        // a long press offers to save the picture; lifting the finger then does not close the screen
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second of looper time passes the long-press timeout before the finger is lifted at
        // 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(detail.isFinishing());
        // A plain click still closes the screen.
        picture.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void finishedScreenPagesRebuildTheirViews() throws Exception {
        int id = finishedOrder(Collections.emptyList());
        Intent intent = new Intent(TestSupport.context(), OrderDetailFinishActivity.class).putExtra("id", id);
        OrderDetailFinishActivity finish = Robolectric.buildActivity(OrderDetailFinishActivity.class, intent).setup().get();
        waitFor(() -> "去支付".equals(text(finish, R.id.tv_pay)));
        TestSupport.settle();
        // paging away and back detaches a page's fragment and attaches it again with a new view
        for (Fragment page : Arrays.<Fragment>asList(fragment(finish, UpFragment.class), fragment(finish, DownFragment.class))) {
            finish.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            finish.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        // After the rebuild both pages still react to the down event, on their new views.
        EventBus.getDefault().post(new MessageEvent("down"));
        assertEquals(View.VISIBLE, fragment(finish, DownFragment.class).getView().findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, fragment(finish, UpFragment.class).getView().findViewById(R.id.v_head).getVisibility());
    }

    /** WeChat's pay answer as the WeChat app sends it, read by the real open SDK. */
    private static String wechatPayResult(int errCode) {
        Bundle answer = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // Lets the handling of the answer finish before the result text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return text(result, R.id.tv_pay_result);
    }

    @Test
    public void wechatPayAnswerShowsOnThePayResult() {
        // An errCode of 0 reads as success, and -2 as failure.
        assertEquals("支付成功", wechatPayResult(0));
        assertEquals("支付失败", wechatPayResult(-2));
    }
}
