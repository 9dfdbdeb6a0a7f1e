/*
 * Stand-in for the Aliyun log service client (not served by any registry here): the logs of one post, with their topic and source.
 */
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {

    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    /** The body of a post: {"topic", "source", "logs": [contents, ...]}. */
    public String toJsonString() throws JSONException {
        JSONArray array = new JSONArray();
        for (Log log : logs) {
            array.put(new JSONObject(log.GetContent()));
        }
        return new JSONObject().put("topic", topic).put("source", source).put("logs", array).toString();
    }
}
