/*
 * Holds the one process-wide AnalyticsInfo that EsAnalytics counts into; every caller gets the
 * same object.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;

public class AnalyticsServiceUtils {

    private static final AnalyticsInfo ANALYTICS_INFO = new AnalyticsInfo();

    public static AnalyticsInfo getAnalyticsInfo() {
        return ANALYTICS_INFO;
    }
}
