package com.lorvitec.chongjiapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.activitys.LoginActivity;
import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.views.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void startsWithFourPagesAndHomeSelected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int grey = activity.getResources().getColor(R.color.colorTextGary);
        assertEquals(primary, ((TextView) activity.findViewById(R.id.tv_tab_home)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.tv_tab_user)).getCurrentTextColor());
    }

    @Test
    public void anotherTabWhileLoggedOutOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_tab_user).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, ((NoScrollViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
    }
}
