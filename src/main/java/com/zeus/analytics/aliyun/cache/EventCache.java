/*
 * Stores analytics events as rows of the SQLite table event_info, using EventDbHelper to create
 * and open the database. open(context) must run first; insert, loadAllRecords and deleteRecords
 * then get their handle through getDatabase, which reopens it if it was closed. close() drops both
 * the helper and the handle. After that, every call returns false or null or does nothing until
 * open() runs again. A typical cycle is to insert rows, load them all, and delete the loaded ones
 * by id.
 */
package com.zeus.analytics.aliyun.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.analytics.aliyun.cache.entity.EventRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventCache {

    /**
     * Set by open(), reopened on demand by getDatabase, and nulled by close().
     */
    private SQLiteDatabase database;
    /**
     * Non-null only between open() and close(); getDatabase uses it to decide whether the cache is
     * usable at all.
     */
    private EventDbHelper dbHelper;

    public EventCache() {

    }

    /**
     * Reads the row the cursor is already positioned on, by the column names created in
     * EventDbHelper.onCreate.
     */
    private EventRecord fromCursor(Cursor cursor) {
        EventRecord record = new EventRecord();
        record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        record.setCategory(cursor.getString(cursor.getColumnIndex("event_category")));
        record.setName(cursor.getString(cursor.getColumnIndex("event_name")));
        record.setInfo(cursor.getString(cursor.getColumnIndex("event_info")));
        record.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        return record;
    }

    /**
     * Returns null before open() or after close(); otherwise reopens a handle that was closed
     * elsewhere, so callers never receive a closed database.
     */
    private SQLiteDatabase getDatabase() {
        if (dbHelper != null) {
            if (database == null || !database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            return database;
        }
        return null;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * Only the first call with a non-null context creates the helper; later calls keep it, so the
     * database opened is fixed by that first context.
     */
    public void open(Context context) {
        if (context == null) {
            return;
        }

        if (dbHelper == null) {
            dbHelper = new EventDbHelper(context);
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Deletes one row per record, matched by _id. Ids normally come from loadAllRecords; an id
     * that matches no row changes nothing.
     */
    public void deleteRecords(List<EventRecord> records) {
        if (records == null) {
            return;
        }
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase == null) {
            return;
        }
        for (EventRecord record : records) {
            sqLiteDatabase.delete("event_info", "_id = ? ",
                    new String[]{String.valueOf(record.getId())});
        }
    }

    public boolean insert(EventRecord record) {
        if (record == null) {
            return false;
        }

        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase == null) {
            return false;
        }

        // insert returns the new row id, or -1 on error, so true means a row was written;
        // toContentValues may also fill in the record's timestamp.
        return sqLiteDatabase.insert("event_info", null, record.toContentValues()) != -1L;
    }

    /**
     * Returns null, not an empty list, when the cache is not open or the query throws; an empty
     * table gives an empty list.
     */
    public List<EventRecord> loadAllRecords() {
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s",
                    "event_info"), new String[]{});
            List<EventRecord> recordList = new ArrayList<>();
            while (cursor.moveToNext()) {
                recordList.add(fromCursor(cursor));
            }
            return recordList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the return path and the exception path, so the cursor is released
            // either way.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
