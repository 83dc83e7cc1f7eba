package com.gangbeng.ksbk.baseprojectlib.utils;

public class FileNameUtils {

    /** A file name (without extension) made from the current time in milliseconds. */
    public static String generateName() {
        return String.valueOf(System.currentTimeMillis());
    }
}
