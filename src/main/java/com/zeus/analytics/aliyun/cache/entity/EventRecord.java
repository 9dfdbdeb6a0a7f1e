/*
 * One cached event row, mirroring the event_info columns. toContentValues produces the values to
 * insert and leaves out id, so the database assigns _id.
 */
package com.zeus.analytics.aliyun.cache.entity;

import android.content.ContentValues;

public class EventRecord {

    /**
     * Zero until the record is read back from the database by EventCache.
     */
    private int id;
    private String category;
    private String name;
    private String info;
    /**
     * Milliseconds; 0 means unset and is replaced at insert time.
     */
    private long timestamp;

    public EventRecord() {
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_category", category);
        contentValues.put("event_name", name);
        contentValues.put("event_info", info);
        //时间戳
        if (timestamp == 0L) {
            timestamp = System.currentTimeMillis();
        }
        contentValues.put("timestamp", timestamp);
        return contentValues;
    }
}
