/*
 * Drives the push path end to end by broadcasting message intents to the app's own package, then
 * checks the shared notification, the list a logged-in user sees and the screen an item opens.
 * Each test gets a fresh backend through setUp and loses it in tearDown, and the logins in between
 * decide whose list each push lands in. Every step after a broadcast waits on settle, so the
 * receiver's work has run before anything is asserted.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorvitec.chongjiapplication.activitys.GuideActivity;
import com.lorvitec.chongjiapplication.activitys.NoticeListActivity;
import com.lorvitec.chongjiapplication.activitys.WebViewActivity;
import com.lorvitec.chongjiapplication.beans.PushMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pushed messages: the receiver stores them per user, NoticeListActivity lists and opens them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void setUp() {
        // startServer stops any earlier server, starts one with an empty store on a free port and
        // points HttpRequestUtil.BASE_URL at it, so logins here never see another test's data.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** What the push service delivers to the app's receiver. */
    private static void push(String json) {
        Context context = TestSupport.context();
        // Both the explicit package and the category are the app's package name, so only this
        // app's receiver gets the intent; the JSON rides in the MESSAGE extra.
        context.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(context.getPackageName()).setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", json));
        // settle idles the main looper for about 600 ms, giving the receiver and anything it
        // posted time to finish before the caller asserts.
        TestSupport.settle();
    }

    @Test
    public void storesListsAndOpensPushedMessages() {
        NotificationManager manager = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message that arrives while nobody is logged in still makes its notification.
        push("{\"type\":\"优惠券\",\"title\":\"登录前\",\"content\":\"c\"}");
        // Every check reads the same notification id, 1986; at this point it holds the message
        // pushed before anyone logged in.
        assertEquals("登录前", shadowOf(manager).getNotification(1986).extras.getString(Notification.EXTRA_TITLE));
        // From here each push belongs to the logged-in user, so this coupon goes to the first
        // phone number only.
        TestSupport.login("13800000001");
        push("{\"type\":\"优惠券\",\"title\":\"别人的券\",\"content\":\"c\"}");
        // Switching users means the list below must leave out both the coupon and the pre-login
        // message.
        TestSupport.login("13800000002");
        push("{\"type\":\"H5内容\",\"title\":\"活动\",\"content\":\"夏日活动\",\"url\":\"http://127.0.0.1/h5\"}");
        push("{\"type\":\"通知\",\"title\":\"公告\",\"content\":\"新功能\"}");
        // The messages are kept in the app's own database folder.
        assertTrue(TestSupport.context().getDatabasePath("data.db").exists());

        // The notification of the last message opens the launch screen, as its type has no screen.
        Notification notification = shadowOf(manager).getNotification(1986);
        assertEquals(GuideActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.lv_main);
        // Two items: the H5 message and the notice pushed for the second user.
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is the notice, the last one pushed, so the list puts the newest first.
        assertEquals("公告", ((PushMessageBean) list.getAdapter().getItem(0)).getTitle());
        assertEquals("新功能", text(list.getAdapter().getView(0, null, list), R.id.tv_content));

        // A plain notice opens nothing, while the H5 item at index 1 must start WebViewActivity.
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(notices).getNextStartedActivity());
        shadowOf(list).performItemClick(1);
        // nextStarted polls for up to 10 s and fails if the started screen is of another type.
        Intent web = TestSupport.nextStarted(notices, WebViewActivity.class);

        // Built from the intent the list produced, so the title and the url checked next come from
        // the pushed JSON.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("活动", text(page, R.id.tv_title));
        assertEquals("http://127.0.0.1/h5", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        // The back button finishes the web page.
        assertTrue(page.isFinishing());
    }
}
