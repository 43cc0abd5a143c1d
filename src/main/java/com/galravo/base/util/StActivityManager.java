/*
 * Keeps a synchronized list of registered Activities in a lazily created singleton so that all of
 * them can be finished in one call.
 */
package com.galravo.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记录已创建的 Activity，可一次全部关闭
 */
public class StActivityManager {

    private static volatile StActivityManager instance;

    private final List<Activity> activityList = new ArrayList<>();

    private StActivityManager() {
    }

    public static StActivityManager getInstance() {
        if (instance == null) {
            synchronized (StActivityManager.class) {
                if (instance == null) {
                    instance = new StActivityManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing an Activity that is not in the list leaves the list unchanged.
        activityList.remove(activity);
    }

    public synchronized void finishAllActivity() {
        // 先复制再关闭：finish() 之后 onDestroy 会回调 removeActivity
        List<Activity> activities = new ArrayList<>(activityList);
        // Clearing before finishing means later removeActivity calls for these Activities find
        // nothing to remove; Activities already finishing are skipped instead of being finished
        // again.
        activityList.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
