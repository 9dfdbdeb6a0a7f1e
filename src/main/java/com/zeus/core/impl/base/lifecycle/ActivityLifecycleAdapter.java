package com.zeus.core.impl.base.lifecycle;

/**
 * Activity lifecycle listener of ActivityLifecycleManager; override only the steps needed.
 */
public class ActivityLifecycleAdapter {

    public void onPause() {
    }

    public void onResume() {
    }
}
