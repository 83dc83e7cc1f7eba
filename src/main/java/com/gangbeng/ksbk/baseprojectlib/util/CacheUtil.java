package com.gangbeng.ksbk.baseprojectlib.util;

import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;

/**
 * Small text cache under a key; another name of {@link PrefsUtils}.
 */
public class CacheUtil extends PrefsUtils {
}
