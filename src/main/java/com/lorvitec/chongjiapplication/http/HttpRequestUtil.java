package com.lorvitec.chongjiapplication.http;

import android.os.Handler;
import android.os.Looper;

import com.lorvitec.chongjiapplication.ChongjiApplication;
import com.lorvitec.chongjiapplication.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit against the backend named by R.string.server_url.
 */
public class HttpRequestUtil {
    /** The backend's address, ending in "/"; read from R.string.server_url on first use. */
    public static String BASE_URL;
    /** Prefix of the relative urls that file uploads answer with. */
    public static String POHTO_URL;

    private static ApiService apiService;
    private static String serviceUrl;

    /** Callbacks run on the main looper, as Retrofit's Android platform does on a device. */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static synchronized ApiService getApiService() {
        if (BASE_URL == null) {
            BASE_URL = ChongjiApplication.getInstance().getString(R.string.server_url);
        }
        POHTO_URL = BASE_URL;
        if (apiService == null || !BASE_URL.equals(serviceUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            serviceUrl = BASE_URL;
        }
        return apiService;
    }
}
