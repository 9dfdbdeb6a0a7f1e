/*
 * SQLiteOpenHelper for the file zeus_aliyun_cache.db at schema version 1. It creates the
 * event_info table that EventCache reads and writes. Each time the database is opened, it turns on
 * write-ahead logging.
 */
package com.zeus.analytics.aliyun.cache;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class EventDbHelper extends SQLiteOpenHelper {

    public EventDbHelper(Context context) {
        // Used by EventCache: fixed file name, default cursor factory, schema version 1.
        this(context, "zeus_aliyun_cache.db",
                null, 1);
    }

    public EventDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
        this(context, name, factory, version, null);
    }

    public EventDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must match EventCache.fromCursor and EventRecord.toContentValues. With
        // AUTOINCREMENT, SQLite does not reuse the ids of deleted rows, so ids read and later
        // deleted stay unique.
        String sql = "CREATE TABLE IF NOT EXISTS event_info( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "event_category VARCHAR, "
                + "event_name VARCHAR, "
                + "event_info VARCHAR, "
                + "timestamp INTEGER" + " )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // API 16 and above enables WAL through the helper, API 11 to 15 on the handle directly;
        // older devices keep the default journal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setWriteAheadLoggingEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            db.enableWriteAheadLogging();
        }
    }
}
