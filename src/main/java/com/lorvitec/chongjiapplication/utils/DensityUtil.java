package com.lorvitec.chongjiapplication.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels for the screen density of the context.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
