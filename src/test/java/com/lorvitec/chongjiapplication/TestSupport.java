package com.lorvitec.chongjiapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.params.LoginParams;
import com.lorvitec.chongjiapplication.http.params.SmsCodeParams;
import com.lorvitec.chongjiapplication.http.result.SmsCodeRespones;

import org.robolectric.RuntimeEnvironment;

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
}
