/*
 * Caches analytics parameters loaded from the zeus_aliyun_analytics_params config. getParams wraps
 * them with aliyun_project forced to a fixed value. It returns null until loadParams has produced
 * a map.
 */
package com.zeus.analytics.aliyun.config;

import android.content.Context;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;

import java.util.Map;

public class AliyunParamsProvider {

    private static Map<String, String> cachedParams;

    public static AnalyticsParams getParams() {
        AnalyticsParams analyticsParams = null;
        if (cachedParams != null) {
            // Writes into the cached map itself, so the override persists in it for every later
            // call.
            cachedParams.put("aliyun_project", "eventlake2");
            analyticsParams = new AnalyticsParams(cachedParams);
        }
        return analyticsParams;
    }

    public static void loadParams(Context context) {
        cachedParams = AnalyticsParamsUtils
                .getParams(context, "zeus_aliyun_analytics_params");
    }

}
