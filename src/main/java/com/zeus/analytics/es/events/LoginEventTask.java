/*
 * Runnable that builds a LoginEvent with the common info, the app package name and the event name.
 * It stores the event in owner.eventCache under category login_log. Unlike the ad and payment
 * tasks, every login event that reaches the insert starts an upload, whatever its source.
 */
package com.zeus.analytics.es.events;

import android.text.TextUtils;

import com.zeus.analytics.aliyun.cache.entity.EventRecord;
import com.zeus.analytics.es.events.model.LoginEvent;
import com.zeus.analytics.es.events.report.EventReporter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.core.impl.utils.DateUtils;

import org.json.JSONObject;

class LoginEventTask implements Runnable {

    final EsAnalytics owner;
    final String source;

    LoginEventTask(EsAnalytics owner, String source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void run() {
        AnalyticsInfo analyticsInfo = AnalyticsServiceUtils.getAnalyticsInfo();
        LoginEvent loginEvent = new LoginEvent();

        owner.fillCommonInfo(analyticsInfo, loginEvent);
        //包名
        loginEvent.setPackageName(owner.context.getPackageName());
        //事件名称
        loginEvent.setEventName(source);
        JSONObject loginJson = loginEvent.toJson();
        // Without JSON or a cache, the event is dropped and no upload starts.
        if (loginJson == null || owner.eventCache == null) {
            return;
        }
        String log = loginJson.toString();
        if (TextUtils.isEmpty(log)) {
            return;
        }
        EventRecord record = new EventRecord();
        record.setCategory("login_log");
        record.setInfo(log);
        // Uses positive standard time, otherwise the device clock.
        long standardTime = DateUtils.getStandardTime();
        if (standardTime <= 0) {
            standardTime = System.currentTimeMillis();
        }
        record.setTimestamp(standardTime);
        owner.eventCache.insert(record);
        // Runs whether or not the insert succeeded, so any rows already cached are still uploaded.
        EventReporter.getInstance().uploadEvents();
    }
}
