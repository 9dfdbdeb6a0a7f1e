/*
 * Kinds of ad; ZeusAdsAnalytics reports the constant's name as ad_type.
 */
package com.zeus.ads.api.plugin;

public enum AdType {
    NATIVE
}
