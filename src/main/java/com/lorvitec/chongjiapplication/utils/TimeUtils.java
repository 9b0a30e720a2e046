package com.lorvitec.chongjiapplication.utils;

import java.util.ArrayList;

public class TimeUtils {

    /**
     * The service start times of a day, "HH:mm" every 30 minutes from 08:00 to 20:00.
     */
    public static ArrayList<String> getServiceTimeList() {
        ArrayList<String> list = new ArrayList<>();
        for (int minutes = 8 * 60; minutes <= 20 * 60; minutes += 30) {
            list.add(String.format("%02d:%02d", minutes / 60, minutes % 60));
        }
        return list;
    }
}
