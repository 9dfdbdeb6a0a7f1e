/*
 * JSON body of a purchase event. Setters write snake_case keys through BaseEvent.put, and a later
 * call for the same key replaces the earlier value.
 */
package com.zeus.analytics.es.events.model;

public class IapEvent extends BaseEvent {

    public void setPayPlatform(String payPlatform) {
        put("pay_platform", payPlatform);
    }

    public void setPayScene(String payScene) {
        put("pay_scene", payScene);
    }

    public void setZeusOrderId(String zeusOrderId) {
        put("zeus_order_id", zeusOrderId);
    }

    public void setGameOrderId(String gameOrderId) {
        put("game_order_id", gameOrderId);
    }

    public void setChannelOrderId(String channelOrderId) {
        put("channel_order_id", channelOrderId);
    }

    /**
     * Stored as a JSON number, but the upload path's toMap sends it as text, so 600 arrives as
     * "600".
     */
    public void setPrice(int price) {
        put("price", price);
    }

    public void setCurrency(String currency) {
        put("currency", currency);
    }

    public void setProductId(String productId) {
        put("product_id", productId);
    }

    public void setProductName(String productName) {
        put("product_name", productName);
    }

    public void setProductCount(int productCount) {
        put("product_count", productCount);
    }

    /**
     * The totals and today's figures are plain values that the caller supplies; nothing in this
     * class adds them up.
     */
    public void setTotalRechargeCount(int totalRechargeCount) {
        put("total_recharge_count", totalRechargeCount);
    }

    public void setTotalRechargeMoney(int totalRechargeMoney) {
        put("total_recharge_money", totalRechargeMoney);
    }

    public void setTodayRechargeCount(int todayRechargeCount) {
        put("today_recharge_count", todayRechargeCount);
    }

    public void setTodayRechargeMoney(int todayRechargeMoney) {
        put("today_recharge_money", todayRechargeMoney);
    }
}
