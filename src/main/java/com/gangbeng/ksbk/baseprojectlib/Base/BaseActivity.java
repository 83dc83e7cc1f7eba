package com.gangbeng.ksbk.baseprojectlib.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gangbeng.ksbk.baseprojectlib.utils.AppManager;

/**
 * Activity base: {@code activity} and {@code context} are this activity, set before the
 * subclass's onCreate code runs.
 */
public class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
