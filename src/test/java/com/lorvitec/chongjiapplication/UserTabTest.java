/*
 * Tests the me tab's flows against a fresh backend, logging in one fixed phone number before each
 * test. Each test drives the screens and then checks both sides: the local copy read through
 * UserInfoDao and the server's own record reached through stored(). isStoredFile ties an uploaded
 * url back to the server's file map, and find walks a dialog's view tree for widgets without an
 * id.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.activitys.MainActivity;
import com.lorvitec.chongjiapplication.activitys.MySettingActivity;
import com.lorvitec.chongjiapplication.activitys.UploadDogLicenseActivity;
import com.lorvitec.chongjiapplication.activitys.UserActivity;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.views.NoScrollViewPager;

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

import backend.BackendServer;
import backend.Store;

/** The me tab: daily sign-in, the profile, the dog licence and logout. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * Used both to log in and to look the user up in the server store.
     */
    private static final String PHONE = "13812345678";
    /**
     * Kept so tests can read the backend's store directly.
     */
    private BackendServer server;
    /**
     * The login result; its bearer must survive the profile save.
     */
    private UserInfoBean user;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        user = TestSupport.login(PHONE);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Holds the store's monitor while reading, so the lookup doesn't interleave with other code
     * that locks the same store.
     */
    private Store.User stored() {
        synchronized (server.store) {
            return server.store.userByPhone(PHONE);
        }
    }

    /** A full url of a file uploaded to the server. */
    private boolean isStoredFile(String url) {
        // True only if the url starts with POHTO_URL and the rest is a key in store.files; for
        // example POHTO_URL + "a.png" needs the key "a.png".
        return url.startsWith(HttpRequestUtil.POHTO_URL)
                && server.store.files.containsKey(url.substring(HttpRequestUtil.POHTO_URL.length()));
    }

    /**
     * Depth-first: returns the root itself when it matches, otherwise the first match in child
     * order, or null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signsInOncePerDay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_user).performClick();
        // Signing in opens a confirm dialog; its right button confirms.
        main.findViewById(R.id.tv_sign).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        // Confirming closes the dialog and the server credits 10 points.
        assertFalse(dialog.isShowing());
        assertEquals(10, stored().points);

        // Lets the first sign-in's calls finish, so the second tap is judged on their result.
        TestSupport.settle();
        main.findViewById(R.id.tv_sign).performClick();
        // A second sign-in the same day is refused with a toast and the points stay at 10.
        TestSupport.waitFor(() -> "不能重复签到!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, stored().points);
    }

    @Test
    public void savesTheProfileAndReadsItBack() throws IOException {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The middle four digits are masked: 13812345678 shows as 138****5678.
        assertEquals("138****5678", text(activity, R.id.tv_phone));

        // The avatar upload must add exactly one file to the store, so the count is taken first.
        int files = server.store.files.size();
        activity.findViewById(R.id.rl_user).performClick();
        // pickImage answers the GET_CONTENT request with an 8 × 8 PNG written to the cache folder.
        TestSupport.pickImage(activity);
        TestSupport.waitFor(() -> server.store.files.size() == files + 1);
        TestSupport.settle();

        activity.findViewById(R.id.rl_sex).performClick();
        // The sex popup's tv_mm entry selects MM.
        TestSupport.popup().findViewById(R.id.tv_mm).performClick();
        activity.findViewById(R.id.rl_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May: 1990-05-01 is saved with time
        // 00:00:00 and shown without it.
        find(date.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 1);
        date.findViewById(android.R.id.button1).performClick();
        activity.findViewById(R.id.rl_address).performClick();
        // The address dialog is confirmed with its default choice, which shows as 北京市东城区.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ((EditText) activity.findViewById(R.id.et_name)).setText("豆豆");
        assertEquals("北京市东城区", text(activity, R.id.tv_address));

        activity.findViewById(R.id.tv_save).performClick();
        // Saving finishes the screen once the server has answered, so the wait polls isFinishing.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        UserInfoBean saved = UserInfoDao.getUserInfo(activity);
        // The stored login keeps the same bearer after the profile is saved.
        assertEquals(user.getBearer(), saved.getBearer());
        assertEquals("MM", saved.getGender());
        assertEquals("1990-05-01 00:00:00", saved.getBirthday());
        assertEquals("北京市东城区", saved.getLocation());
        // The nickname is checked on the server record, not the local copy.
        assertEquals("豆豆", stored().info.getNickname());
        assertTrue(saved.getAvatar(), isStoredFile(saved.getAvatar()));

        // A second screen reads the saved values back from storage.
        UserActivity again = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals("1990-05-01", text(again, R.id.tv_birthday));
        assertEquals("MM", text(again, R.id.tv_sex));
    }

    @Test
    public void uploadsTheDogLicence() throws IOException {
        UploadDogLicenseActivity activity = Robolectric.buildActivity(UploadDogLicenseActivity.class).setup().get();
        // Waits for the upload area to show, i.e. the screen's first answer has arrived.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_a).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.rl_upload).performClick();
        TestSupport.pickImage(activity);
        TextView state = activity.findViewById(R.id.tv_state);
        // After the upload the state shows 审核中, the upload area hides and stops taking taps, and
        // the server has status 0 with a stored file url.
        TestSupport.waitFor(() -> state.getVisibility() == View.VISIBLE && "审核中".equals(state.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_a).getVisibility());
        assertFalse(activity.findViewById(R.id.rl_upload).isClickable());
        assertEquals(Integer.valueOf(0), stored().dogLicenseStatus);
        assertTrue(isStoredFile(stored().dogLicenseUrl));
    }

    @Test
    public void logoutClearsTheUserAndMainGoesHome() {
        // The controller is kept so main can be paused and resumed around the settings screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_tab_user).performClick();
        NoScrollViewPager pager = main.findViewById(R.id.vp_main);
        // The me tab is page index 3.
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.rl_us).performClick();
        Intent next = TestSupport.nextStarted(main, MySettingActivity.class);
        // Paused as it would be while the settings screen covers it.
        controller.pause();

        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class, next).setup().get();
        setting.findViewById(R.id.tv_exit_logon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logout dialog has a left button too; the right one confirms.
        assertNotNull(dialog.findViewById(R.id.tv_left));
        dialog.findViewById(R.id.tv_right).performClick();
        assertFalse(UserInfoDao.isLogin(setting));
        assertTrue(setting.isFinishing());

        // Resuming main with nobody logged in sends the pager back to page 0.
        controller.resume();
        assertEquals(0, pager.getCurrentItem());
    }
}
