/*
 * Flushes the EventCache that EsAnalytics.init hands over. It loads every cached record, turns the
 * record's stored JSON into a map of strings, and sends it. Then, in a single call, it deletes the
 * records whose JSON parsed.
 */
package com.zeus.analytics.es.events.report;

import com.zeus.analytics.aliyun.cache.EventCache;
import com.zeus.analytics.aliyun.cache.entity.EventRecord;
import com.zeus.analytics.aliyun.upload.AliyunAnalytics;
import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.log.api.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends every cached event to the log service, its category as the log store, and drops the sent
 * ones from the cache.
 */
public class EventReporter {

    private static final String TAG = EventReporter.class.getName();

    private static final EventReporter INSTANCE = new EventReporter();

    /**
     * Null until setEventCache is called; uploadEvents does nothing before then.
     */
    private EventCache eventCache;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void setEventCache(EventCache eventCache) {
        this.eventCache = eventCache;
    }

    public void uploadEvents() {
        if (eventCache == null) {
            return;
        }
        List<EventRecord> records = eventCache.loadAllRecords();
        // loadAllRecords gives null while the cache is not open.
        if (records == null) {
            return;
        }
        List<EventRecord> sent = new ArrayList<>();
        for (EventRecord record : records) {
            try {
                AliyunAnalytics.sendLog(AnalyticsParamsUtils.toMap(new JSONObject(record.getInfo())),
                        record.getCategory());
                // Reached only when parsing succeeded and sendLog returned. A record whose info is
                // not JSON is never added here, so it stays cached.
                sent.add(record);
            } catch (JSONException e) {
                LogUtils.w(TAG, "[cached event is not json] " + record.getId());
            }
        }
        // Called even when nothing was sent, with an empty list.
        eventCache.deleteRecords(sent);
    }
}
