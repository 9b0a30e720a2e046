/*
 * Robolectric tests of signing in by SMS code against a local backend server that is started
 * before each test and stopped after it. While logged out, the main screen's user tab sends the
 * user to the login screen. A right code logs in and stores the user, while an empty phone, a
 * wrong code or WeChat login leave the user logged out. Other tests check that the bearer token
 * stays out of the log, that a higher server version prompts only logged-in users and refuses the
 * downloaded archive, and that a WeChat request opens GuideActivity. The helpers loginScreen and
 * tapLogin split the flow, so a test can read the issued code from the server between asking for
 * it and entering it.
 */
package com.lorvitec.chongjiapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.activitys.LoginActivity;
import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.views.NoScrollViewPager;
import com.lorvitec.chongjiapplication.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The number the tests sign in with; the code the server issued for it is read back through
     * server.smsCode(PHONE).
     */
    private static final String PHONE = "13800001111";
    /**
     * Started in setUp and stopped in tearDown; tests read issued codes and change the store
     * through it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Types the phone, asks for a code and waits until the screen holds its verifyToken. */
    private LoginActivity loginScreen(Intent intent, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        TestSupport.waitForToast("验证码已发送");
        return login;
    }

    /**
     * Only fills the code and taps; callers wait for the outcome themselves, either for the screen
     * to finish on success or for the wrong-code toast.
     */
    private static void tapLogin(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void mainStartsHomeAndOtherTabsOpenAfterLogInWithSmsCode() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NoScrollViewPager pager = main.get().findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        int primary = main.get().getResources().getColor(R.color.colorPrimary);
        int grey = main.get().getResources().getColor(R.color.colorTextGary);
        assertEquals(primary, ((TextView) main.get().findViewById(R.id.tv_tab_home)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.get().findViewById(R.id.tv_tab_user)).getCurrentTextColor());
        main.get().findViewById(R.id.ll_tab_user).performClick();
        Intent toLogin = TestSupport.nextStarted(main.get(), LoginActivity.class);
        // While logged out, the user tab starts LoginActivity instead of switching pages, so the
        // pager is still on page 0.
        assertEquals(0, pager.getCurrentItem());

        LoginActivity login = loginScreen(toLogin, PHONE);
        tapLogin(login, server.smsCode(PHONE));
        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // before reading the stored user.
        TestSupport.waitFor(login::isFinishing);
        assertTrue(UserInfoDao.isLogin(login));
        assertEquals(PHONE, UserInfoDao.getUserInfo(login).getPhone());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the main screen, as returning from the login screen would, lets it
        // pick up the new login before the user tab is tapped again.
        main.pause().resume();
        TestSupport.settle();
        main.get().findViewById(R.id.ll_tab_user).performClick();
        // Logged in, the tab starts no screen and the pager moves to page 3, the last of its 4
        // pages.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void theUsersTokenIsNotWrittenToTheLog() {
        UserInfoBean user = TestSupport.login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_user).performClick();
        TestSupport.settle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every log message written after a login and a visit to the user tab is checked for
            // the bearer token, and the message itself is the failure text.
            assertFalse(item.msg, item.msg.contains(user.getBearer()));
        }
    }

    @Test
    public void emptyPhoneWrongCodeOrWechatStayLoggedOut() {
        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) empty.findViewById(R.id.et_code)).setText("123456");
        empty.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Drains queued main-thread work between the two taps.
        shadowOf(Looper.getMainLooper()).idle();
        // No WeChat account is ever authorised through the ShareSDK stand-in.
        empty.findViewById(R.id.tv_wx_login).performClick();
        assertEquals("微信登录暂不可用", ShadowToast.getTextOfLatestToast());

        LoginActivity login = loginScreen(new Intent(), PHONE);
        String code = server.smsCode(PHONE);
        // Adds one modulo a million and pads to six digits, so the sent code differs from the
        // issued one yet keeps its form: 123456 gives 123457, and 999999 wraps to 000000.
        tapLogin(login, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        TestSupport.waitForToast("验证码错误");
        // A wrong code leaves the screen open and stores no login.
        assertFalse(login.isFinishing());
        assertFalse(UserInfoDao.isLogin(login));
    }

    @Test
    public void higherServerVersionAsksLoggedInUsersToUpdateAndRefusesAnArchiveThatIsNotThisApp() {
        // a version above the app's 1.0
        synchronized (server.store) {
            // Raised under the store's lock, the same monitor the other tests take when they
            // change the store.
            server.store.androidVersion = 1.1;
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        // The first main screen has no logged-in user, so even a newer server version brings up no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());

        TestSupport.login(PHONE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // After login the version check shows the upgrade dialog asynchronously, hence the wait
        // for an AlertDialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本升级", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Install permission is granted beforehand, so the outcome awaited after the positive
        // button is the archive check's failure toast.
        shadowOf(TestSupport.context().getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitForToast("安装包校验失败");
        // The refused archive is not left at the download path.
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/Download/chongji.apk").exists());
    }

    @Test
    public void aRequestFromWechatOpensTheLaunchScreen() {
        Bundle request = new Bundle();
        // The open SDK's request writes its own extras into the bundle, so the intent carries what
        // a WeChat request carries.
        new GetMessageFromWX.Req().toBundle(request);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtras(request)).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("com.lorvitec.chongjiapplication.activitys.GuideActivity", next.getComponent().getClassName());
        // The entry screen hands over to GuideActivity and finishes itself at once.
        assertTrue(entry.isFinishing());
    }
}
