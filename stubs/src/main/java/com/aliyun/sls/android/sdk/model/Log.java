/*
 * Stand-in for the Aliyun log service client (not served by any registry here): one log, its contents as key and value.
 */
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    private final Map<String, String> contents = new LinkedHashMap<>();

    public void PutContent(String key, String value) {
        contents.put(key, value);
    }

    public Map<String, String> GetContent() {
        return contents;
    }
}
