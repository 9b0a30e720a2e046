/*
 * Stores and reads String values in one private preferences file; apply writes asynchronously, so
 * saveData returns before the value reaches disk.
 */
package com.lorvitec.chongjiapplication.utils;

import android.content.Context;

/**
 * Keeps text values in one preferences file (the callers store only Strings).
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "chongji_data";

    public static void saveData(Context context, String key, Object data) {
        // data must be a String or null, and the same holds for defValue in getData; any other
        // type makes the cast throw ClassCastException.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, (String) data).apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, (String) defValue);
    }
}
