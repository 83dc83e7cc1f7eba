package com.gangbeng.ksbk.baseprojectlib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the base library's activity classes, in start order.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the last {@code count} activities that were started. */
    public void finishActivities(int count) {
        for (int i = activities.size() - 1; i >= 0 && count > 0; i--, count--) {
            activities.get(i).finish();
        }
    }

    public void finishAll() {
        finishActivities(activities.size());
    }
}
