package com.gangbeng.ksbk.baseprojectlib.util;

import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;

/**
 * Another name of {@link PrefsUtils}.
 */
public class PreferencesHelper extends PrefsUtils {
}
