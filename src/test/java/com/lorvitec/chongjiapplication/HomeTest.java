/*
 * Robolectric tests of MainActivity's home tab and of the group-walk list, run against a local
 * BackendServer. Static helpers create pets, addresses, users and paid group walks, either through
 * the app's ApiService as the app would or by writing server.store directly under its lock;
 * BookingTest reuses them. setUp fixes the device position at 39.915, 116.404, and the walks are
 * placed relative to it so distances are predictable. Timers are checked by running the main
 * Looper's tasks for set spans of time.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.lorvitec.chongjiapplication.activitys.JoinPinDanActivity;
import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.activitys.PinDanListActivity;
import com.lorvitec.chongjiapplication.activitys.WalkDogActivity;
import com.lorvitec.chongjiapplication.adapters.PindanList2Adapter;
import com.lorvitec.chongjiapplication.adapters.PindanListAdapter;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.fragments.MainFragment;
import com.lorvitec.chongjiapplication.http.ApiService;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.AddressParams;
import com.lorvitec.chongjiapplication.http.params.BalanceConsumptionParams;
import com.lorvitec.chongjiapplication.http.params.UserCrowdOrderParams;
import com.lorvitec.chongjiapplication.http.result.UserCrowdOrderListResult;
import com.lorvitec.chongjiapplication.views.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The home tab (pet card, nearby group walks, banner) and the list of all group walks. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer server;
    /**
     * Kept so that tearDown can pause, stop and destroy a home screen a test leaves open; a test
     * that destroys the screen itself sets this field to null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // This is the reference point for every distance below: 0.001 degrees of latitude north of
        // it is about 111 m.
        LocationClient.setPosition(39.915, 116.404);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestSupport.stopServer();
    }

    static String bearer(UserInfoBean user) {
        // Builds the header value the API expects; publishWalk strips these 7 characters off again
        // with substring(7) to get the raw token.
        return "Bearer " + user.getBearer();
    }

    static int addPet(String bearer, String nickname) throws IOException {
        PetBean pet = new PetBean();
        pet.setNickname(nickname);
        pet.setBirthday("2020-01-01 00:00:00");
        // The server returns the new id as a string, so it is parsed here.
        return Integer.parseInt(HttpRequestUtil.getApiService().addPet(bearer, pet).execute().body().getId());
    }

    static int addAddress(String bearer, String community, String city, double lat, double lng) throws IOException {
        // The contact data is fixed; only the community, city and coordinates differ between
        // callers.
        AddressParams a = new AddressParams();
        a.setContactName("李四");
        a.setContactPhone("13900000000");
        a.setCommunity(community);
        a.setCity(city);
        a.setAddress(city + "某路");
        a.setDetail("1号楼");
        a.setLat(String.valueOf(lat));
        a.setLng(String.valueOf(lng));
        return Integer.parseInt(HttpRequestUtil.getApiService().addAddress(bearer, a).execute().body().getId());
    }

    /** A group walk published and paid for by that user through the server, at that place. */
    static int publishWalk(BackendServer server, String bearer, double lat, double lng) throws IOException {
        synchronized (server.store) {
            // A balance of 100 covers the BalanceConsumption payment below.
            server.store.userByToken(bearer.substring(7)).balance = 100;
        }
        ApiService api = HttpRequestUtil.getApiService();
        int pet = addPet(bearer, "旺财");
        int address = addAddress(bearer, "阳光小区", "北京市", lat, lng);
        // Three hours from now (10,800,000 ms), formatted in the default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3 * 3600_000L));
        int id = api.UserCrowdOrder(bearer, new UserCrowdOrderParams(address, 30, 0, "", "李四", "13900000000", time,
                Collections.singletonList(pet))).execute().body().getId();
        // Fails the test at once if the server refuses the payment.
        assertEquals(200, api.BalanceConsumption(bearer, new BalanceConsumptionParams(id, "拼单", 0)).execute().code());
        return id;
    }

    static String otherUser(BackendServer server, String phone) {
        synchronized (server.store) {
            // Users made here exist only in the store and are reached through the returned header,
            // never through the app's login.
            Store.User other = server.store.addUser(phone);
            return "Bearer " + server.store.newToken(other);
        }
    }

    private MainActivity startHome() {
        // setup() takes the activity to resumed, which starts its network loads.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void homeShowsMyPetAndANearbyWalkThatOpensJoin() throws IOException {
        // Only the walk 0.001 degrees north counts as nearby; the one at 39.95 is about 0.035 ×
        // 111 ≈ 3.9 km away and must not appear in the nearby list.
        addPet(bearer(TestSupport.login("13800138000")), "豆豆");
        int near = publishWalk(server, otherUser(server, "13900000001"), 39.916, 116.404);
        publishWalk(server, otherUser(server, "13900000002"), 39.95, 116.404);

        MainActivity main = startHome();
        LinearLayout nearby = main.findViewById(R.id.ll_nearby);
        // Waits for all three asynchronous parts together: one nearby row, the pet card and the
        // countdown.
        TestSupport.waitFor(() -> nearby.getChildCount() == 1
                && main.findViewById(R.id.rl_liugou).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.ll_count_down).getVisibility() == View.VISIBLE);
        assertEquals("豆豆", text(main, R.id.tv_pet_name));
        assertEquals("01", text(main, R.id.tv_miaosha_shi));
        // 0.001 degrees of latitude is about 111 m, which shows to one decimal place as 0.1km.
        assertEquals("距离你0.1km", text(nearby.getChildAt(0), R.id.tv_distance));

        // Tapping the row opens the join screen for that walk, identified by the id publishWalk
        // returned.
        nearby.getChildAt(0).findViewById(R.id.rl_whole).performClick();
        Intent next = TestSupport.nextStarted(main, JoinPinDanActivity.class);
        assertEquals(near, next.getIntExtra("id", -1));
    }

    @Test
    public void theCountdownShowsOneHourLeftAsOneHour() {
        // 3600 seconds is one hour with no minutes or seconds, and each part is padded to two
        // digits.
        assertEquals("01:00:00", MainFragment.formatTimeS(3600));
    }

    @Test
    public void leavingHomeStopsItsCountdownAndLocationUpdates() {
        TestSupport.login("13800138000");
        MainActivity main = startHome();
        // Waiting for the countdown ensures its timer has started before the screen is torn down.
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_count_down).getVisibility() == View.VISIBLE);
        // The screen is destroyed here rather than in tearDown; setting the controller to null
        // stops tearDown from destroying it a second time.
        controller.pause().stop().destroy();
        controller = null;

        // The position changes only after the screen is gone. Running 11 seconds of queued
        // main-thread tasks must leave MainFragment.lat at the old latitude, so nothing is still
        // updating the location.
        LocationClient.setPosition(39.95, 116.404);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(39.915, MainFragment.lat, 1e-9);
    }

    @Test
    public void hotCommentsThatFailToLoadAreClearedFromTheList() {
        synchronized (server.store) {
            // The hot comment, with an empty photo, is put straight into the store with an id from
            // nextId.
            Store.Comment comment = new Store.Comment();
            comment.id = server.store.nextId("comment");
            comment.content = "遛得很好";
            comment.photo = "";
            server.store.comments.put(comment.id, comment);
        }
        MainActivity main = startHome();
        ListView comments = main.findViewById(R.id.lv_comment);
        // A single list child means the comment loaded while the server was running.
        TestSupport.waitFor(() -> comments.getChildCount() == 1);

        // The test relies on resume reloading the comments; with the server stopped, that load
        // fails with the failure toast.
        TestSupport.stopServer();
        controller.pause().resume();
        TestSupport.waitForToast("网络错误,请稍后再试!");
        TestSupport.settle();
        // The failed load empties the list instead of keeping the old row.
        assertEquals(0, comments.getChildCount());
    }

    @Test
    public void bannerTypeOneOpensWalkDogAndTypeTwoMovesToTheGroupWalkTab() {
        TestSupport.login("13800138000");
        MainActivity main = startHome();
        // The banner's first child is the ViewPager that holds its pages.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.cb_banner)).getChildAt(0);
        // Waits until both pages are attached.
        TestSupport.waitFor(() -> pages.getAdapter() != null && pages.getChildCount() == 2);

        pages.getChildAt(0).performClick();
        assertEquals(WalkDogActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pages.getChildAt(1).performClick();
        // Page 1 starts no activity; once the work settles, the main pager shows item 1.
        TestSupport.settle();
        assertEquals(1, ((NoScrollViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void allGroupWalksListsTheOpenWalksAndRefusesJoiningMyOwn() throws IOException {
        String me = bearer(TestSupport.login("13800138000"));
        // One walk belongs to this user and one to another user, and the list shows both.
        publishWalk(server, me, 39.916, 116.404);
        int other = publishWalk(server, otherUser(server, "13900000001"), 39.95, 116.404);

        PinDanListActivity list = Robolectric.buildActivity(PinDanListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_main);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 2);
        // getView with a null convertView builds a new row for position 0, which is the user's own
        // walk.
        View mine = rows.getAdapter().getView(0, null, rows);
        // Settling lets the row's countdown write its first text.
        TestSupport.settle();
        assertTrue(text(mine, R.id.tv_timer).startsWith("剩余"));
        mine.findViewById(R.id.tv_btn).performClick();
        assertEquals("不能参与自己的单!", ShadowToast.getTextOfLatestToast());
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_btn).performClick();
        Intent next = TestSupport.nextStarted(list, JoinPinDanActivity.class);
        assertEquals(other, next.getIntExtra("id", -1));
    }

    /** "剩余HH:MM:SS" in seconds. */
    private static long secondsLeft(String text) {
        // substring(2) drops the two-character prefix; 剩余01:02:03 gives 3600 + 120 + 3 = 3723.
        String[] parts = text.substring(2).split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    @Test
    public void walkRowsCountDownInTheirOwnRowFromTheLoad() throws IOException {
        TestSupport.login("13800138000");
        publishWalk(server, otherUser(server, "13900000001"), 39.916, 116.404);
        // This walk now closes 60 seconds from now, so the two-minute wait below outlasts it.
        int soon = publishWalk(server, otherUser(server, "13900000002"), 39.95, 116.404);
        synchronized (server.store) {
            server.store.crowdWalks.get(soon).closeTime = System.currentTimeMillis() + 60_000;
        }
        // The list is fetched directly from the home position, and both adapters share it.
        List<UserCrowdOrderListResult> walks = HttpRequestUtil.getApiService()
                .UserCrowdOrderList(0, 1000, "39.915", "116.404").execute().body();
        // The shadow of the main looper runs the rows' timer posts on demand.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        // Both rows are built with no recycled view, then a single idle lets their countdowns
        // write.
        PindanList2Adapter unheld = new PindanList2Adapter(TestSupport.context(), walks);
        View first = unheld.getView(0, null, null);
        unheld.getView(1, null, null);
        looper.idle();
        String shown = text(first, R.id.tv_timer);
        assertTrue(shown.startsWith("剩余01:"));
        unheld.getView(0, null, null);  // the position built again: the first row's countdown stops
        // Three seconds later the first row still shows the same text, so its timer no longer
        // runs.
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(first, R.id.tv_timer));

        // The held adapter keeps row 0 counting. After two minutes, a freshly built row for the
        // same walk and the old row agree to within a second, which is the slack allowed for a
        // tick between the two reads.
        PindanListAdapter held = new PindanListAdapter(TestSupport.context(), walks);
        View row = held.getView(0, null, null);
        looper.idleFor(Duration.ofMinutes(2));
        View again = held.getView(0, null, null);
        looper.idle();
        assertEquals(secondsLeft(text(row, R.id.tv_timer)), secondsLeft(text(again, R.id.tv_timer)), 1);
        held.getView(1, row, null);  // the row reused for the walk that closed meanwhile
        // Two minutes exceed the 60 seconds given to the walk at position 1, so the recycled row's
        // timer is blank instead of carrying over row 0's time.
        assertEquals("", text(row, R.id.tv_timer));
    }
}
