/*
 * Plain holder of a purchase's order ids, platform, scene, price and product, passed to
 * EsAnalytics.payEvent. On channel_success, its price is added to the recharge totals before the
 * event is queued.
 */
package com.zeus.analytics.impl.ifc.entity;

public class PayEvent {

    private String zeusOrderId;
    private String gameOrderId;
    private String payPlatform;
    private String payScene;
    //支付金额
    private int price;
    private String productId;
    private String productName;

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getPayScene() {
        return payScene;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    /**
     * Added unchanged to the recharge money totals, so a price of 600 raises the total and today's
     * money by 600 each.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
