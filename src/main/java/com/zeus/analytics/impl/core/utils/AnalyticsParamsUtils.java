package com.zeus.analytics.impl.core.utils;

import android.content.Context;

import com.zeus.log.api.LogUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class AnalyticsParamsUtils {

    private static final String TAG = AnalyticsParamsUtils.class.getName();

    /**
     * Reads the app's asset of that name, a JSON object of strings. Returns null when it is missing
     * or can't be read.
     */
    public static Map<String, String> getParams(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return toMap(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            LogUtils.w(TAG, "[analytics params not read] " + name + ": " + e);
            return null;
        }
    }

    /**
     * Each top-level value as a string, in a map that can be changed.
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
