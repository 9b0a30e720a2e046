/*
 * Robolectric tests that drive the booking screens in order against a local BackendServer: the pet
 * is chosen on WalkDogActivity, the time and length on AppointmentActivity, and the price and
 * coupon on OrderConfirmationActivity, after which the test checks the order written to
 * server.store. Each activity is built from the Intent its predecessor started, read through that
 * activity's shadow, so the real extras flow between screens. Direct reads and writes of the store
 * hold its lock, and the server's answers wait on the same lock, which one test uses to hold a
 * response back.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.popup;
import static com.lorvitec.chongjiapplication.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvitec.chongjiapplication.activitys.AppointmentActivity;
import com.lorvitec.chongjiapplication.activitys.CreateAddressActivity;
import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.activitys.OrderConfirmationActivity;
import com.lorvitec.chongjiapplication.activitys.OrderDetailWaitingActivity;
import com.lorvitec.chongjiapplication.activitys.SelectCouponActivity;
import com.lorvitec.chongjiapplication.activitys.WalkDogActivity;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.AddressParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

import backend.BackendServer;
import backend.Store;

/** Booking a walker from the pets through time, address and coupon to a stored order. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private BackendServer server;
    private UserInfoBean me;

    @Before
    public void setUp() throws IOException {
        // Each test gets a fresh server and one logged-in user with exactly one pet, so the pet
        // list in toConfirmation has a single row.
        server = TestSupport.startServer();
        me = TestSupport.login("13800138000");
        HomeTest.addPet(HomeTest.bearer(me), "豆豆");
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started.
        TestSupport.stopServer();
    }

    /** Picks the pet, tomorrow 08:00 and 30 minutes; returns the confirmation screen once priced. */
    private OrderConfirmationActivity bookUpToConfirmation() throws IOException {
        // setup() takes the activity through create, start and resume, which sends the pricing
        // request; the price view fills in only after the answer arrives.
        OrderConfirmationActivity confirm = Robolectric.buildActivity(OrderConfirmationActivity.class,
                toConfirmation()).setup().get();
        // 15.0 is the price with the coupon applied. The same booking repriced without it shows
        // 20.0 in noCouponRepricesAtTheFullTariff, so the coupon takes 5 off.
        TestSupport.waitFor(() -> "15.0元".equals(text(confirm, R.id.tv_real_amount)));
        assertEquals("新人券", text(confirm, R.id.tv_coupon));
        return confirm;
    }

    /** The same steps as far as the intent that opens the confirmation screen. */
    private Intent toConfirmation() throws IOException {
        // An address is created up front so that AppointmentActivity finds one and does not start
        // address creation, unlike in theFirstAddressMadeOnTheWayBecomesTheDefault.
        HomeTest.addAddress(HomeTest.bearer(me), "阳光小区", "北京市", 39.915, 116.404);
        // The coupon is written straight into the store under its lock, because no request in
        // these steps creates one.
        synchronized (server.store) {
            server.store.addCoupon(me.getId(), "新人券", 5, 10, "未使用", "", "");
        }
        WalkDogActivity walk = Robolectric.buildActivity(WalkDogActivity.class).setup().get();
        ListView pets = walk.findViewById(R.id.lv_main);
        // The adapter appears only once the server's pet list arrives; a count of one means it
        // holds the pet from setUp.
        TestSupport.waitFor(() -> pets.getAdapter() != null && pets.getAdapter().getCount() == 1);
        // Lets pending main-thread work finish before the clicks below.
        TestSupport.settle();
        // Pressing Next before a pet is chosen must only show a toast; this checks the validation
        // before the real selection.
        walk.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择宠物", ShadowToast.getTextOfLatestToast());
        // Selects row 0; a null view is enough, because the click reaches the list's item-click
        // listener.
        pets.performItemClick(null, 0, 0);
        walk.findViewById(R.id.tv_next).performClick();

        AppointmentActivity appointment = Robolectric.buildActivity(AppointmentActivity.class,
                shadowOf(walk).getNextStartedActivity()).setup().get();
        // The address shown is the one added above, which loads asynchronously.
        TestSupport.waitFor(() -> "阳光小区".equals(text(appointment, R.id.tv_address)));
        // Pressing Next before a time is picked is also refused with a toast.
        appointment.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择接头时间!", ShadowToast.getTextOfLatestToast());
        appointment.findViewById(R.id.rl_time).performClick();
        // Picks tomorrow, then the first slot in the popup's time list; the assertion below shows
        // that this slot is 08:00.
        popup().findViewById(R.id.tv_tomorrow).performClick();
        ((ViewGroup) popup().findViewById(R.id.ll_times)).getChildAt(0).findViewById(R.id.tv_time).performClick();
        appointment.findViewById(R.id.rl_length).performClick();
        // The 30-minute length is what the first test later checks as order.duration.
        popup().findViewById(R.id.tv_30).performClick();
        assertEquals("明天08:00", text(appointment, R.id.tv_time));
        appointment.findViewById(R.id.tv_next).performClick();
        // The intent carries the selections to the confirmation screen; callers build an activity
        // from it.
        return shadowOf(appointment).getNextStartedActivity();
    }

    @Test
    public void aBookingWithACouponIsStoredWaitingForAWalker() throws IOException {
        OrderConfirmationActivity confirm = bookUpToConfirmation();
        // The screen finishes only after the server accepts the order, so waiting for isFinishing
        // also waits for the answer.
        confirm.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(confirm::isFinishing);
        assertEquals("下单成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        Store.WalkOrder order;
        synchronized (server.store) {
            // The store holds only this test's order, so the first value is that order.
            order = server.store.orders.values().iterator().next();
            assertEquals("等待接单", order.status);
            assertEquals(30, order.duration);
            assertEquals(15.0, order.realAmount, 0.001);
            // Pricing the order with the coupon changed the stored coupon's status, which shows
            // the booking consumed it.
            assertEquals("已使用", server.store.coupons.get(order.couponId).getStatus());
        }

        WalkDogActivity again = Robolectric.buildActivity(WalkDogActivity.class).setup().get();
        // rl_tips appears once the server reports the waiting order, after which Next opens a
        // dialog instead of starting a new booking.
        TestSupport.waitFor(() -> again.findViewById(R.id.rl_tips).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The dialog's right button opens the detail screen of the stored order, identified by its
        // id extra.
        Intent detail = TestSupport.nextStarted(again, OrderDetailWaitingActivity.class);
        assertEquals(order.id, detail.getIntExtra("id", -1));
    }

    @Test
    public void noCouponRepricesAtTheFullTariff() throws IOException {
        OrderConfirmationActivity confirm = bookUpToConfirmation();
        confirm.findViewById(R.id.rl_coupon).performClick();
        Intent toCoupons = shadowOf(confirm).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(SelectCouponActivity.class, toCoupons).setup().get();
        select.findViewById(R.id.tv_no_coupon).performClick();
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed back to the confirmation screen here.
        shadowOf(confirm).receiveResult(toCoupons, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Submit waits for the new price: the old one still holds the coupon.
        assertFalse(confirm.findViewById(R.id.tv_save).isClickable());
        TestSupport.waitFor(() -> "20.0元".equals(text(confirm, R.id.tv_real_amount)));
        assertTrue(confirm.findViewById(R.id.tv_save).isClickable());
        assertEquals("不使用优惠券", text(confirm, R.id.tv_coupon));
        // The discount line shows nothing taken off.
        assertEquals("-0.0元", text(confirm, R.id.tv_coupons_amount));
    }

    /** Points the app at a port where nothing listens, as when the connection is lost. */
    static void loseConnection() throws IOException {
        // Binding port 0 makes the OS pick a free port. Closing the socket at the end of the try
        // leaves that port with no listener, so connections to it are refused. BASE_URL is static
        // and stays changed afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            HttpRequestUtil.BASE_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    private static void waitForAnotherToast(int shown) {
        // Counting from the number of toasts shown before the action stops an earlier toast with
        // the same text from satisfying the wait.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("网络错误,请稍后再试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLostConnectionIsToldAndCrashesNothing() throws IOException {
        // The intent is built while the server still answers, and is reused below for a second
        // confirmation screen.
        Intent toConfirm = toConfirmation();
        // The first price arrives, then the connection is lost before the coupons are asked for:
        // the server answers only once the store is let go.
        int shown = ShadowToast.shownToastCount();
        OrderConfirmationActivity confirm;
        synchronized (server.store) {
            // The first price request has already reached the server and waits on the lock, so it
            // is answered once the lock is released. Calling loseConnection inside the lock
            // ensures that the following coupon request already goes to the dead port.
            confirm = Robolectric.buildActivity(OrderConfirmationActivity.class, toConfirm).setup().get();
            loseConnection();
        }
        waitForAnotherToast(shown);
        // Without the coupon answer, the order cannot be submitted.
        assertFalse(confirm.findViewById(R.id.tv_save).isClickable());

        // Lost before the first price.
        shown = ShadowToast.shownToastCount();
        // BASE_URL still points at the dead port, so this screen's very first request fails.
        Robolectric.buildActivity(OrderConfirmationActivity.class, toConfirm).setup();
        waitForAnotherToast(shown);

        // Next while the unfinished-order check has no answer.
        WalkDogActivity walk = Robolectric.buildActivity(WalkDogActivity.class).setup().get();
        // The activity's own failed loading may also show a toast. Settling first and only then
        // counting makes the wait hold out for the toast caused by the click.
        TestSupport.settle();
        shown = ShadowToast.shownToastCount();
        walk.findViewById(R.id.tv_next).performClick();
        waitForAnotherToast(shown);
        // No screen is started while the check has no answer.
        assertEquals(null, shadowOf(walk).getNextStartedActivity());
    }

    @Test
    public void theFirstAddressMadeOnTheWayBecomesTheDefault() throws IOException {
        // Fetches the pet list through the API to build the petList extra that AppointmentActivity
        // reads.
        ArrayList<PetBean> pets = new ArrayList<>(HttpRequestUtil.getApiService()
                .getPetList(HomeTest.bearer(me)).execute().body().getContent());
        ActivityController<AppointmentActivity> controller = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(TestSupport.context(), AppointmentActivity.class).putExtra("petList", pets)).setup();
        AppointmentActivity appointment = controller.get();
        // setUp adds no address for this user, so AppointmentActivity starts CreateAddressActivity
        // for a result by itself once its address request has returned.
        TestSupport.waitFor(() -> shadowOf(appointment).peekNextStartedActivityForResult() != null);
        Intent toCreate = shadowOf(appointment).getNextStartedActivityForResult().intent;
        assertEquals(CreateAddressActivity.class.getName(), toCreate.getComponent().getClassName());

        CreateAddressActivity create = Robolectric.buildActivity(CreateAddressActivity.class, toCreate).setup().get();
        TestSupport.settle();
        // Each field id pairs with the value at the same index; the latitude and longitude are
        // typed in as text.
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_community, R.id.et_address, R.id.et_lat, R.id.et_lng};
        String[] values = {"张三", "13800138000", "幸福小区", "北京市东城区", "39.915", "116.404"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) create.findViewById(ids[i])).setText(values[i]);
        }
        create.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(create::isFinishing);
        synchronized (server.store) {
            // The new address is the only one stored. isDefault is 1 even though the form has no
            // field for it, so being the first address is what made it the default.
            AddressParams stored = server.store.addresses.values().iterator().next();
            assertEquals(1, stored.getIsDefault());
        }

        // After the result is handed back, the test relies on pausing and resuming the activity to
        // load the addresses again and show the new community.
        shadowOf(appointment).receiveResult(toCreate, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        controller.pause().resume();
        TestSupport.waitFor(() -> "幸福小区".equals(text(appointment, R.id.tv_address)));
    }
}
