/*
 * Ad networks an ad can come from; analytics records the constant's name.
 */
package com.zeus.ads.api.plugin;

public enum AdPlatform {
    VIVO_AD
}
