package com.gangbeng.ksbk.baseprojectlib.util;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

/**
 * Another name of {@link Logger} (its callers use logException and showToast).
 */
public class AppUtil extends Logger {
}
