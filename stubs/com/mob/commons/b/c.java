// Stand-in for MobTech's logger com.mob.commons.b.c (the SDK is not served): a() gives the one logger,
// a(Throwable) writes the throwable to the Android log as a warning.
package com.mob.commons.b;

import android.util.Log;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void a(Throwable t) {
        Log.w("MobCommons", t);
    }
}
