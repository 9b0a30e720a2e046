package com.lorvitec.chongjiapplication;

import android.app.Application;

import org.xutils.x;

/**
 * Starts xUtils (images, downloads, the local database) for the whole app.
 */
public class ChongjiApplication extends Application {
    private static ChongjiApplication instance;

    public static ChongjiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }
}
