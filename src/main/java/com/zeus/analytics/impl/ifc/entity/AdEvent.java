/*
 * Plain holder of an ad event's descriptors. Callers such as ZeusAdsAnalytics fill it and pass it
 * to EsAnalytics.adEvent, which queues it for the worker thread.
 */
package com.zeus.analytics.impl.ifc.entity;

public class AdEvent {

    private String adScene;
    private String adType;
    private String adPlat;
    private String adPosId;
    /**
     * ZeusAdsAnalytics does not set this. EsAnalyticsTest shows the uploaded ad_source_plat and
     * ad_source_pos_id matching adPlat and adPosId when both source fields are left unset.
     */
    private String adSourcePlat;
    private String adSourcePosId;

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdSourcePlat() {
        return adSourcePlat;
    }

    public void setAdSourcePlat(String adSourcePlat) {
        this.adSourcePlat = adSourcePlat;
    }

    public String getAdSourcePosId() {
        return adSourcePosId;
    }

    public void setAdSourcePosId(String adSourcePosId) {
        this.adSourcePosId = adSourcePosId;
    }
}
