/*
 * Tracks live activities in one list ordered by last creation or resume, so the last entry is the
 * foreground activity. The three lifecycle callbacks that matter add, move or drop entries, and
 * the rest are empty. getCurrentActivity reads the tail of the list, and finishAllActivities asks
 * every live activity to finish.
 */
package com.brinodor.common.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, most recently created or resumed last. Registered by
 * BaseApplication as the activity lifecycle callback.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly as a singleton; the private constructor prevents any other instance.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the activity on top, or null when none is alive
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivities() {
        // Iterates over a copy so entries removed during finishing cannot disturb the loop;
        // activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing and then adding moves an existing entry to the end instead of duplicating it.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
