/*
 * Runnable that turns one payment event into an IapEvent. Common fields come from
 * owner.fillCommonInfo, order and product data from the PayEvent, and recharge counters from
 * AnalyticsInfo. The event is serialised to JSON and inserted into owner.eventCache under category
 * iap_log. Only a channel_success source starts an immediate upload; other payment events wait in
 * the cache.
 */
package com.zeus.analytics.es.events;

import android.text.TextUtils;

import com.zeus.analytics.aliyun.cache.entity.EventRecord;
import com.zeus.analytics.es.events.model.IapEvent;
import com.zeus.analytics.es.events.report.EventReporter;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.utils.DateUtils;

import org.json.JSONObject;

class IapEventTask implements Runnable {

    final EsAnalytics owner;
    final PayEvent payEvent;
    final String source;

    IapEventTask(EsAnalytics owner, PayEvent payEvent, String source) {
        this.owner = owner;
        this.payEvent = payEvent;
        this.source = source;
    }

    @Override
    public void run() {
        AnalyticsInfo analyticsInfo = AnalyticsServiceUtils.getAnalyticsInfo();
        // All four recharge counters are read once, before the event is built.
        int totalRechargeCount = analyticsInfo.getTotalRechargeCount();
        int totalRechargeMoney = analyticsInfo.getTotalRechargeMoney();
        int todayRechargeCount = analyticsInfo.getTodayRechargeCount();
        int todayRechargeMoney = analyticsInfo.getTodayRechargeMoney();

        String zeusOrderId = payEvent.getZeusOrderId();
        String gameOrderId = payEvent.getGameOrderId();
        String payPlatform = payEvent.getPayPlatform();
        String payScene = payEvent.getPayScene();
        IapEvent iapEvent = new IapEvent();
        owner.fillCommonInfo(analyticsInfo, iapEvent);
        //事件名称
        iapEvent.setEventName(source);
        //支付平台
        iapEvent.setPayPlatform(TextUtils.isEmpty(payPlatform) ? "" : payPlatform);
        //支付场景
        iapEvent.setPayScene(TextUtils.isEmpty(payScene) ? "" : payScene);
        //Zeus订单号
        iapEvent.setZeusOrderId(TextUtils.isEmpty(zeusOrderId) ? "" : zeusOrderId);
        //游戏订单号
        iapEvent.setGameOrderId(TextUtils.isEmpty(gameOrderId) ? "" : gameOrderId);
        //渠道订单号
        iapEvent.setChannelOrderId("");
        //支付金额
        iapEvent.setPrice(payEvent.getPrice());
        //支付币种
        iapEvent.setCurrency("CNY");
        //商品ID
        iapEvent.setProductId(payEvent.getProductId());
        //商品名称
        iapEvent.setProductName(payEvent.getProductName());
        //商品数量
        iapEvent.setProductCount(1);
        //累计充值次数
        iapEvent.setTotalRechargeCount(totalRechargeCount);
        //累计充值金额
        iapEvent.setTotalRechargeMoney(totalRechargeMoney);
        //当日充值次数
        iapEvent.setTodayRechargeCount(todayRechargeCount);
        //当日充值金额
        iapEvent.setTodayRechargeMoney(todayRechargeMoney);

        JSONObject iapJson = iapEvent.toJson();
        // Without JSON or a cache, the event is dropped silently.
        if (iapJson == null || owner.eventCache == null) {
            return;
        }
        String log = iapJson.toString();
        if (!TextUtils.isEmpty(log)) {
            EventRecord record = new EventRecord();
            record.setCategory("iap_log");
            record.setInfo(log);
            // Uses standard time if it is positive, otherwise the device clock; the non-zero value
            // is kept by toContentValues.
            long standardTime = DateUtils.getStandardTime();
            if (standardTime <= 0) {
                standardTime = System.currentTimeMillis();
            }
            record.setTimestamp(standardTime);
            owner.eventCache.insert(record);
            //仅 channel_success 事件立即上报
            if ("channel_success".equalsIgnoreCase(source)) {
                EventReporter.getInstance().uploadEvents();
            }
        }
    }
}
