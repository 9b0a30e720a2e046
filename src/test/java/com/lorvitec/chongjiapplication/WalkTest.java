/*
 * Tests the walk flow: picking pets on the walk tab, recording play events during a walk, saving
 * it and listing it. setUp logs in a fresh user with two pets and fixes the position through
 * LocationClient.setPosition; the tests then move that position and advance the main looper's
 * clock so the walk screen sees the change. walkTab waits out both pet loads before anything is
 * ticked, and record wraps the three taps that log one event.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.click;
import static com.lorvitec.chongjiapplication.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.Gson;
import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.activitys.MyRecordActivity;
import com.lorvitec.chongjiapplication.activitys.WalkingActivity;
import com.lorvitec.chongjiapplication.beans.WalkBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WalkTest {
    /**
     * Kept so the saved walk can be read from the store.
     */
    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = TestSupport.startServer();
        // Two pets are added, so the walk tab's list must end with exactly two rows.
        String bearer = HomeTest.bearer(TestSupport.login("13900000009"));
        HomeTest.addPet(bearer, "豆豆");
        HomeTest.addPet(bearer, "球球");
        LocationClient.setPosition(39.915, 116.404);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The walk tab with its pets loaded by both onResume and the tab (each answer rebuilds them unticked). */
    private MainActivity walkTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView pets = main.findViewById(R.id.lv_main);
        TestSupport.waitFor(() -> pets.getAdapter() != null && pets.getAdapter().getCount() == 2);
        // The first adapter is remembered, so the second load is recognised by a new adapter
        // object; ticks made before it would be lost.
        Object first = pets.getAdapter();
        main.findViewById(R.id.ll_tab_message).performClick();
        TestSupport.waitFor(() -> pets.getAdapter() != first && pets.getAdapter().getCount() == 2);
        return main;
    }

    /**
     * Opens the take panel, picks the given tile and confirms; click idles the main looper after
     * every tap.
     */
    private static void record(WalkingActivity walk, int tile) {
        click(walk, R.id.iv_take);
        click(walk, tile);
        click(walk, R.id.tv_enter);
    }

    @Test
    public void walkWithTwoRecordsIsSavedAndListed() {
        MainActivity main = walkTab();
        ListView pets = main.findViewById(R.id.lv_main);
        for (int i = 0; i < 2; i++) {
            // Clicking each row with its own view ticks both pets.
            pets.performItemClick(pets.getAdapter().getView(i, null, pets), i, i);
        }
        click(main, R.id.tv_walk);
        Intent start = TestSupport.nextStarted(main, WalkingActivity.class);

        WalkingActivity walk = Robolectric.buildActivity(WalkingActivity.class, start).setup().get();
        // Runs what the walk screen posted on start, so the first position fix is taken.
        shadowOf(Looper.getMainLooper()).idle();
        record(walk, R.id.ll_a);  // within the first seconds: a single fix so far
        LocationClient.setPosition(39.925, 116.404);  // about 1112 m north
        // Advances the main looper's clock 26 s, so delayed work posted there runs and picks up
        // the new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        // 0.01° of latitude is about 6371 km × 0.01 × π/180 ≈ 1.112 km, shown as 1.11.
        assertEquals("1.11", text(walk, R.id.tv_distance));
        record(walk, R.id.ll_b);
        ViewGroup map = walk.findViewById(R.id.rl_container);
        List<Overlay> overlays = ((MapView) map.getChildAt(0)).getMap().getOverlays();
        assertEquals(4, overlays.size());  // the route, the two records, the walker
        // The route has two points: the start and the fix after the move.
        assertEquals(2, ((Polyline) overlays.get(0)).getPoints().size());
        // Tile a and tile b each counted once; tile c was never used.
        assertEquals("1次", text(walk, R.id.tv_a));
        assertEquals("1次", text(walk, R.id.tv_b));
        assertEquals("0次", text(walk, R.id.tv_c));

        // Ending the walk stores it on the server and opens the record list.
        click(walk, R.id.tv_end);
        Intent records = TestSupport.nextStarted(walk, MyRecordActivity.class);
        WalkBean saved;
        synchronized (server.store) {
            // The single stored walk; its content is WalkBean JSON.
            saved = new Gson().fromJson(server.store.rambles.values().iterator().next().getContent(), WalkBean.class);
        }
        // Distance in metres, allowed to differ from 1112 by 2.
        assertEquals(1112, saved.getDistance(), 2);
        assertEquals(2, saved.getPlayRecords().size());
        // The first record sits at the start latitude, the second, from tile b, at the new one
        // with type 大便.
        assertEquals(39.915, saved.getPlayRecords().get(0).getLat(), 1e-9);
        assertEquals("大便", saved.getPlayRecords().get(1).getType());
        assertEquals(39.925, saved.getPlayRecords().get(1).getLat(), 1e-9);

        MyRecordActivity list = Robolectric.buildActivity(MyRecordActivity.class, records).setup().get();
        ListView rows = list.findViewById(R.id.lv_main);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // Pet names are joined by a comma and the address shows the last position as lat,lng.
        assertEquals("豆豆,球球", text(row, R.id.tv_pet));
        assertEquals("39.925,116.404", text(row, R.id.tv_address));
        // The row's time is startTime formatted in the JVM's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(saved.getStartTime())),
                text(row, R.id.tv_time));
    }

    @Test
    public void leftWalkDrawsNoMore() {
        // Started directly, with no pets chosen, to test only the drawing.
        Intent start = new Intent(TestSupport.context(), WalkingActivity.class);
        ActivityController<WalkingActivity> walk = Robolectric.buildActivity(WalkingActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LocationClient.setPosition(39.925, 116.404);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        ViewGroup map = walk.get().findViewById(R.id.rl_container);
        List<Overlay> drawn = ((MapView) map.getChildAt(0)).getMap().getOverlays();
        // No records were made, so only two overlays are drawn.
        assertEquals(2, drawn.size());  // the route and the walker

        // back before ending the walk: the 20 s refresh no longer redraws the left screen
        click(walk.get(), R.id.iv_back);
        // The screen goes all the way to destroyed before 20 more seconds of looper time pass.
        walk.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // List equality compares the overlays element by element, so any redraw would fail this.
        assertEquals(drawn, ((MapView) map.getChildAt(0)).getMap().getOverlays());
    }

    @Test
    public void nothingPickedIsRefused() {
        MainActivity main = walkTab();
        click(main, R.id.tv_walk);
        // With no pet ticked, walking is refused with a toast and no screen starts.
        assertEquals("请选择宠物", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent start = new Intent(main, WalkingActivity.class);
        WalkingActivity walk = Robolectric.buildActivity(WalkingActivity.class, start).setup().get();
        click(walk, R.id.iv_take);
        // Confirming without choosing a tile is refused and the counter stays at 0.
        click(walk, R.id.tv_enter);
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertEquals("0次", text(walk, R.id.tv_a));
    }
}
