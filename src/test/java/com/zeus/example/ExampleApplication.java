package com.zeus.example;

import android.app.Application;

import com.zeus.analytics.es.events.EsAnalytics;
import com.zeus.core.impl.ActivityLifecycleManager;

/**
 * The host app's part: connects the library once, when the app starts.
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityLifecycleManager.getInstance().init(this);
        EsAnalytics.getInstance().init(this);
    }
}
