/*
 * Runnable that turns one ad event into an IaaEvent. Common fields come from owner.fillCommonInfo,
 * ad fields from the AdEvent, and reward-ad counters from AnalyticsInfo; several fields are fixed
 * placeholders. The event is serialised to JSON and inserted into owner.eventCache under category
 * iaa_log. Only an ad_watch source also starts an immediate upload; other events stay cached for a
 * later upload.
 */
package com.zeus.analytics.es.events;

import android.text.TextUtils;

import com.zeus.analytics.aliyun.cache.entity.EventRecord;
import com.zeus.analytics.es.events.model.IaaEvent;
import com.zeus.analytics.es.events.report.EventReporter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.core.impl.utils.DateUtils;

import org.json.JSONObject;

class AdEventTask implements Runnable {

    final EsAnalytics owner;
    final String source;
    final AdEvent adEvent;

    AdEventTask(EsAnalytics owner, String source, AdEvent adEvent) {
        this.owner = owner;
        this.source = source;
        this.adEvent = adEvent;
    }

    @Override
    public void run() {
        // Counters are read once at the start of run, so the event carries the values at that
        // moment.
        AnalyticsInfo analyticsInfo = AnalyticsServiceUtils.getAnalyticsInfo();
        int totalShowRewardAdCount = analyticsInfo.getTotalShowRewardAdCount();
        int todayShowRewardAdCount = analyticsInfo.getTodayShowRewardAdCount();

        IaaEvent iaaEvent = new IaaEvent();
        owner.fillCommonInfo(analyticsInfo, iaaEvent);
        //事件名称
        iaaEvent.setEventName(source);
        //广告场景
        iaaEvent.setAdScene(this.adEvent.getAdScene());
        //广告形式
        iaaEvent.setAdType(this.adEvent.getAdType());
        //广告平台
        iaaEvent.setAdPlat(this.adEvent.getAdPlat());
        //广告位ID
        iaaEvent.setAdPosId(this.adEvent.getAdPosId());
        //广告来源平台 - 为空时使用广告平台
        String adSourcePlat = this.adEvent.getAdSourcePlat();
        // For example, an empty source platform with ad platform "X" stores "X".
        iaaEvent.setAdSourcePlat(TextUtils.isEmpty(adSourcePlat) ? this.adEvent.getAdPlat() : adSourcePlat);
        //广告来源广告位ID - 为空时使用广告位ID
        String adSourcePosId = this.adEvent.getAdSourcePosId();
        iaaEvent.setAdSourcePosId(TextUtils.isEmpty(adSourcePosId) ? this.adEvent.getAdPosId() : adSourcePosId);
        //交易ID
        iaaEvent.setTransactionId("");
        //广告预估收益价格
        iaaEvent.setEstimatedPrice("");
        //广告实际成交价格
        iaaEvent.setActualPrice("");
        //广告位展示次数
        iaaEvent.setAdShowCount(0);
        //广告曝光时间
        iaaEvent.setAdShowTime(0L);
        //累计广告观看次数
        iaaEvent.setTotalShowRewardAdCount(totalShowRewardAdCount);
        //当日广告观看次数
        iaaEvent.setTodayShowRewardAdCount(todayShowRewardAdCount);

        JSONObject eventJson = iaaEvent.toJson();
        // Without JSON or a cache, the event is dropped without any log.
        if (eventJson == null || owner.eventCache == null) {
            return;
        }
        String log = eventJson.toString();
        if (TextUtils.isEmpty(log)) {
            return;
        }

        EventRecord record = new EventRecord();
        record.setCategory("iaa_log");
        record.setInfo(log);
        // Prefers DateUtils standard time and falls back to the device clock when it is zero or
        // negative. The non-zero value also stops toContentValues from substituting its own time.
        long standardTime = DateUtils.getStandardTime();
        if (standardTime <= 0) {
            standardTime = System.currentTimeMillis();
        }
        record.setTimestamp(standardTime);
        // The insert result is not checked, so a failed insert loses the event.
        owner.eventCache.insert(record);
        //仅 ad_watch 事件立即上报
        if ("ad_watch".equalsIgnoreCase(source)) {
            // The comparison ignores case, so "AD_WATCH" also triggers the upload.
            EventReporter.getInstance().uploadEvents();
        }
    }
}
