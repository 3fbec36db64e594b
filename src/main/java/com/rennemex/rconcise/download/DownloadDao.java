package com.rennemex.rconcise.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download records, in the table download_info of the library's database.
 */
public class DownloadDao {
    private static final String TABLE = "download_info";
    private static final String COLUMNS = "id, url, file_path, curr_len, total_len, status";

    private final SQLiteOpenHelper helper;

    DownloadDao(Context context) {
        helper = new SQLiteOpenHelper(context, "rconcise.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
                        + " file_path TEXT, curr_len INTEGER, total_len INTEGER, status INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The record whose URL or saved file path is key, or null.
     */
    public DownloadItem findRecord(String key) {
        return queryOne("url = ? OR file_path = ?", key, key);
    }

    public void delRecord(int id) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    DownloadItem query(int id) {
        return queryOne("id = ?", String.valueOf(id));
    }

    DownloadItem findByPath(String filePath) {
        return queryOne("file_path = ?", filePath);
    }

    DownloadItem insert(String url, String filePath) {
        DownloadItem item = new DownloadItem();
        item.url = url;
        item.filePath = filePath;
        item.status = DownloadItem.WAITING;
        item.id = (int) helper.getWritableDatabase().insert(TABLE, null, values(item));
        return item;
    }

    void update(DownloadItem item) {
        helper.getWritableDatabase().update(TABLE, values(item), "id = ?", new String[]{String.valueOf(item.id)});
    }

    private DownloadItem queryOne(String where, String... args) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT " + COLUMNS + " FROM " + TABLE + " WHERE " + where + " ORDER BY id DESC LIMIT 1", args);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadItem item = new DownloadItem();
            item.id = cursor.getInt(0);
            item.url = cursor.getString(1);
            item.filePath = cursor.getString(2);
            item.currLen = cursor.getLong(3);
            item.totalLen = cursor.getLong(4);
            item.status = cursor.getInt(5);
            return item;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues values(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("url", item.url);
        values.put("file_path", item.filePath);
        values.put("curr_len", item.currLen);
        values.put("total_len", item.totalLen);
        values.put("status", item.status);
        return values;
    }
}
