/*
 * Singleton that routes login, ad and purchase events onto one worker thread. init must run first:
 * it loads the log-service params, builds the upload client from them, opens the EventCache, and
 * gives that cache to EventReporter. Ad watches and channel_success purchases also update the
 * shared AnalyticsInfo on the caller's thread before their task is queued.
 */
package com.zeus.analytics.es.events;

import android.content.Context;

import com.zeus.analytics.aliyun.cache.EventCache;
import com.zeus.analytics.aliyun.config.AliyunParamsProvider;
import com.zeus.analytics.aliyun.upload.AliyunAnalytics;
import com.zeus.analytics.es.events.model.BaseEvent;
import com.zeus.analytics.es.events.report.EventReporter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.DeviceUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event analytics: counts each event, then builds, caches and uploads it on one background thread.
 * Call init once from the host app first.
 */
public class EsAnalytics {

    private static final EsAnalytics INSTANCE = new EsAnalytics();

    /**
     * One worker thread means tasks never overlap and run in the order they were submitted, so an
     * event counted earlier is also built earlier.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * fillCommonInfo reads the device id through this, so it must be set by init before any event
     * is built.
     */
    Context context;
    EventCache eventCache;

    public static EsAnalytics getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The singleton keeps the application context, so it holds no activity.
        this.context = context.getApplicationContext();
        // Must come before getParams on the next line, which returns null until the params are
        // loaded.
        AliyunParamsProvider.loadParams(this.context);
        AliyunAnalytics.init(this.context, AliyunParamsProvider.getParams());
        eventCache = new EventCache();
        // The cache is opened before the reporter gets it; until then the reporter's uploads
        // return without doing anything.
        eventCache.open(this.context);
        EventReporter.getInstance().setEventCache(eventCache);
    }

    void fillCommonInfo(AnalyticsInfo analyticsInfo, BaseEvent event) {
        event.setDeviceId(DeviceUtils.getAndroidId(context));
        event.setEventTime(DateUtils.getStandardTime());
    }

    public void loginEvent(String source) {
        executor.execute(new LoginEventTask(this, source));
    }

    public void adEvent(String source, AdEvent adEvent) {
        // The watch is counted here, before queuing, so the event built later already includes it.
        // The match ignores case, and a null source never matches but is still queued.
        if ("ad_watch".equalsIgnoreCase(source)) {
            AnalyticsServiceUtils.getAnalyticsInfo().addRewardAdShow();
        }
        executor.execute(new AdEventTask(this, source, adEvent));
    }

    public void payEvent(String source, PayEvent payEvent) {
        // For example, a price of 600 raises the total and today's recharge money by 600, and both
        // recharge counts by 1, before the task runs.
        if ("channel_success".equalsIgnoreCase(source)) {
            AnalyticsServiceUtils.getAnalyticsInfo().addRecharge(payEvent.getPrice());
        }
        executor.execute(new IapEventTask(this, payEvent, source));
    }
}
