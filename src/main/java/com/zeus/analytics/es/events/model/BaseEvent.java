package com.zeus.analytics.es.events.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every event shares. Each setter writes its field straight into the event's JSON.
 */
public class BaseEvent {

    private final JSONObject json = new JSONObject();

    protected void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Only thrown for a non-finite number, which no setter passes.
            e.printStackTrace();
        }
    }

    public void setEventName(String eventName) {
        put("event_name", eventName);
    }

    public void setDeviceId(String deviceId) {
        put("device_id", deviceId);
    }

    public void setEventTime(long eventTime) {
        put("event_time", eventTime);
    }

    public JSONObject toJson() {
        return json;
    }
}
