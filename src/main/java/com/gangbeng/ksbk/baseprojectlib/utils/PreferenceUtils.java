package com.gangbeng.ksbk.baseprojectlib.utils;

/**
 * Another name of {@link PrefsUtils}.
 */
public class PreferenceUtils extends PrefsUtils {
}
