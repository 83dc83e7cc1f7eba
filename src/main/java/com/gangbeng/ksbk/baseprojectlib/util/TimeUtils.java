package com.gangbeng.ksbk.baseprojectlib.util;

public class TimeUtils {

    /** The current time in epoch seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
