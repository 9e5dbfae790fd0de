/*
 * Stores video download tasks in a local SQLite table keyed by the vid, bitrate and speed triple.
 * Each public method opens the database, runs one statement and closes it again, so no connection
 * stays open between calls. Call isAdd before addDownloadFile, because the primary key rejects a
 * second row with the same triple.
 */
package com.pelsara.mashu.polyv.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

/**
 * 本地数据库中的视频下载任务（表 downloadlist），一条任务由 vid、bitrate、speed 确定。
 */
public class PolyvDBservice {

    private static final String DATABASE_NAME = "downloadlist.db";
    private static final int DATABASE_VERSION = 1;

    private DBOpenHelper openHelper;

    public PolyvDBservice(Context context) {
        openHelper = new DBOpenHelper(context);
    }

    /**
     * 添加下载任务
     */
    public void addDownloadFile(PolyvDownloadInfo info) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // execSQL throws on a primary-key clash, so inserting an existing vid, bitrate and speed
        // triple fails instead of adding a duplicate.
        db.execSQL("INSERT INTO downloadlist (vid, speed, title, duration, filesize, bitrate, firstimage, percent, total) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{info.getVid(), info.getSpeed(), info.getTitle(), info.getDuration(), info.getFilesize(),
                        info.getBitrate(), info.getFirstImage(), info.getPercent(), info.getTotal()});
        db.close();
    }

    /**
     * 该任务是否已在数据库中
     */
    public boolean isAdd(PolyvDownloadInfo info) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT vid FROM downloadlist WHERE vid = ? AND bitrate = ? AND speed = ?",
                new String[]{info.getVid(), String.valueOf(info.getBitrate()), info.getSpeed()});
        // Any matching row counts, and the primary key allows at most one.
        boolean isAdd = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return isAdd;
    }

    /**
     * 记录已下载和总字节数
     */
    public void updatePercent(PolyvDownloadInfo info, long percent, long total) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Matches rows by the same triple. If no row matches, nothing changes and no error is
        // raised.
        db.execSQL("UPDATE downloadlist SET percent = ?, total = ? WHERE vid = ? AND bitrate = ? AND speed = ?",
                new Object[]{percent, total, info.getVid(), info.getBitrate(), info.getSpeed()});
        db.close();
    }

    /**
     * 删除下载任务
     */
    public void deleteDownloadFile(PolyvDownloadInfo info) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.execSQL("DELETE FROM downloadlist WHERE vid = ? AND bitrate = ? AND speed = ?",
                new Object[]{info.getVid(), info.getBitrate(), info.getSpeed()});
        db.close();
    }

    /**
     * 所有下载任务，按加入的先后
     */
    public LinkedList<PolyvDownloadInfo> getDownloadFiles() {
        LinkedList<PolyvDownloadInfo> infos = new LinkedList<>();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT vid, speed, title, duration, filesize, bitrate, firstimage, percent, total FROM downloadlist ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            // Column indexes follow the SELECT list: 0 vid, 3 duration, 4 filesize and 5 bitrate
            // go to the constructor, and the rest go to setters.
            PolyvDownloadInfo info = new PolyvDownloadInfo(cursor.getString(0), cursor.getString(3), cursor.getLong(4), cursor.getInt(5));
            info.setSpeed(cursor.getString(1));
            info.setTitle(cursor.getString(2));
            info.setFirstImage(cursor.getString(6));
            info.setPercent(cursor.getLong(7));
            info.setTotal(cursor.getLong(8));
            infos.add(info);
        }
        cursor.close();
        db.close();
        return infos;
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {

        DBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key makes each vid, bitrate and speed triple unique. percent
            // and total default to 0 when an insert leaves them out.
            db.execSQL("CREATE TABLE IF NOT EXISTS downloadlist (vid VARCHAR(40), speed VARCHAR(10), title VARCHAR(100), duration VARCHAR(20), filesize INTEGER, bitrate INTEGER, firstimage VARCHAR(200), percent INTEGER DEFAULT 0, total INTEGER DEFAULT 0, PRIMARY KEY (vid, bitrate, speed))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
