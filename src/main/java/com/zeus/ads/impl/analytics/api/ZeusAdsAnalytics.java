package com.zeus.ads.impl.analytics.api;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.analytics.es.events.EsAnalytics;
import com.zeus.analytics.impl.ifc.entity.AdEvent;

public class ZeusAdsAnalytics {

    /**
     * Hands one ad step on to the event analytics, which caches it as an iaa_log row named after
     * the step.
     */
    public static void adEvent(AdsEventInfo adsEventInfo) {
        AdEvent adEvent = new AdEvent();
        adEvent.setAdScene(adsEventInfo.scene);
        adEvent.setAdType(adsEventInfo.adType.name());
        adEvent.setAdPlat(adsEventInfo.adPlat.name());
        adEvent.setAdPosId(adsEventInfo.adPosId);
        EsAnalytics.getInstance().adEvent(adsEventInfo.eventName, adEvent);
    }
}
