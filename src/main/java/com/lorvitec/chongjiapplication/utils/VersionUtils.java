package com.lorvitec.chongjiapplication.utils;

import android.content.Context;

public class VersionUtils {

    /**
     * The installed app's version name (a number such as "1.0", compared with the server's).
     */
    public static String getApplicationVersion(Context context) {
        return SystemVersonUtils.getLocalVersionName(context);
    }
}
