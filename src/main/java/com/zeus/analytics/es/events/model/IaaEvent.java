/*
 * JSON body of an ad event. Each setter writes one snake_case key through BaseEvent.put, so
 * calling a setter again replaces the earlier value.
 */
package com.zeus.analytics.es.events.model;

public class IaaEvent extends BaseEvent {

    /**
     * Passing null removes the key under org.json's put rules, so the field is missing from the
     * uploaded log.
     */
    public void setAdScene(String adScene) {
        put("ad_scene", adScene);
    }

    public void setAdType(String adType) {
        put("ad_type", adType);
    }

    public void setAdPlat(String adPlat) {
        put("ad_plat", adPlat);
    }

    public void setAdPosId(String adPosId) {
        put("ad_pos_id", adPosId);
    }

    public void setAdSourcePlat(String adSourcePlat) {
        put("ad_source_plat", adSourcePlat);
    }

    public void setAdSourcePosId(String adSourcePosId) {
        put("ad_source_pos_id", adSourcePosId);
    }

    public void setTransactionId(String transactionId) {
        put("transaction_id", transactionId);
    }

    public void setEstimatedPrice(String estimatedPrice) {
        put("estimated_price", estimatedPrice);
    }

    public void setActualPrice(String actualPrice) {
        put("actual_price", actualPrice);
    }

    /**
     * Counts and times are stored as JSON numbers. EventReporter's toMap turns every value into a
     * string before upload, so a count of 3 arrives as "3".
     */
    public void setAdShowCount(int adShowCount) {
        put("ad_show_count", adShowCount);
    }

    public void setAdShowTime(long adShowTime) {
        put("ad_show_time", adShowTime);
    }

    public void setTotalShowRewardAdCount(int totalShowRewardAdCount) {
        put("total_show_reward_ad_count", totalShowRewardAdCount);
    }

    public void setTodayShowRewardAdCount(int todayShowRewardAdCount) {
        put("today_show_reward_ad_count", todayShowRewardAdCount);
    }
}
