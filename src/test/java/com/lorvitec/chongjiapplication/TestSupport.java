package com.lorvitec.chongjiapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.LoginParams;
import com.lorvitec.chongjiapplication.http.params.SmsCodeParams;
import com.lorvitec.chongjiapplication.http.result.SmsCodeRespones;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The backend replacement in this JVM, and the waits the app's asynchronous calls need. */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** A fresh server (empty store) on a free port; the app is pointed at it. */
    public static BackendServer startServer() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        HttpRequestUtil.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the calls in flight answer: idles the main looper for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the app's own ApiService calls and stores the user as LoginActivity does. */
    public static UserInfoBean login(String phone) {
        try {
            SmsCodeRespones sms = HttpRequestUtil.getApiService()
                    .sendCode(new SmsCodeParams(phone, "login")).execute().body();
            String code = server.smsCode(phone);
            UserInfoBean user = HttpRequestUtil.getApiService()
                    .callLogin(new LoginParams(code, phone, sms.getVerifyToken())).execute().body();
            UserInfoDao.saveUserInfo(context(), user);
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for the activity to start the next screen and checks that it is of that type. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Answers the image picker the screen opened last with a small PNG. */
    public static void pickImage(Activity activity) throws IOException {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
