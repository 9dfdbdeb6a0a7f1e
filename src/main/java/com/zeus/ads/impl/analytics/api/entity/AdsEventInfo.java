/*
 * Public fields that ZeusAdsAnalytics copies into an AdEvent; adType and adPlat must be set, since
 * it calls name() on both.
 */
package com.zeus.ads.impl.analytics.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

public class AdsEventInfo {

    public String eventName;
    public String scene;
    public AdType adType;
    public AdPlatform adPlat;
    public String adPosId;
}
