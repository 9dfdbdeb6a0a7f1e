/*
 * Process-wide singleton. After init registers it with the Application, every activity's resume
 * and pause becomes onResume or onPause on each listener. Listeners are not told which activity it
 * was, so with several activities they see each one's transitions. The other lifecycle steps reach
 * no listener.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the host app's activity pauses and resumes to its listeners. The host app connects it once
 * with init(Application).
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    /**
     * A copy-on-write list, so a listener may add or remove listeners during a callback; the
     * running loop keeps its snapshot. Duplicates are kept: a listener added twice is called
     * twice, and remove drops one copy.
     */
    private final List<ActivityLifecycleAdapter> listeners = new CopyOnWriteArrayList<>();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        listeners.add(listener);
    }

    public void removeActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Listeners are called in the order they were added.
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
