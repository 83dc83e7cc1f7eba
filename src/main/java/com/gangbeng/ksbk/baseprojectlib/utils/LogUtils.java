package com.gangbeng.ksbk.baseprojectlib.utils;

/**
 * Another name of {@link Logger}.
 */
public class LogUtils extends Logger {
}
