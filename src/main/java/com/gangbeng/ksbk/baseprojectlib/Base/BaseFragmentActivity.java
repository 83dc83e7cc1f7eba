package com.gangbeng.ksbk.baseprojectlib.Base;

/**
 * Activity base for screens made of fragments; the same as {@link BaseActivity}.
 */
public class BaseFragmentActivity extends BaseActivity {
}
