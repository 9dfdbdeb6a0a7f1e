/*
 * Read-only string lookup over a params map; getString gives null for a key that is missing.
 */
package com.zeus.analytics.impl.ifc.entity;

import java.util.Map;

public class AnalyticsParams {

    private final Map<String, String> params;

    public AnalyticsParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }
}
