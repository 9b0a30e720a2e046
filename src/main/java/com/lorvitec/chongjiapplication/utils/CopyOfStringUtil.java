package com.lorvitec.chongjiapplication.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CopyOfStringUtil {

    /**
     * Splits a comma-separated string (e.g. photo URLs) into its non-empty parts; null or empty
     * gives an empty list.
     */
    public static List<Object> StringToList(String str) {
        List<Object> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        for (String s : str.split(",")) {
            if (!TextUtils.isEmpty(s.trim())) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
