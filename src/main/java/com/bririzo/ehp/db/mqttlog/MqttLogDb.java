/*
 * Appends received push messages and their times to one log table in a single SQLite file, and
 * reads them all back as one text block. getInstance keeps one helper and replaces it only when
 * the application context differs. insert and queryLogString are synchronized on that helper.
 */
package com.bririzo.ehp.db.mqttlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 收到的推送消息日志（上传日志时读出）
 */
public class MqttLogDb extends SQLiteOpenHelper {

    private static MqttLogDb instance;
    private final Context context;

    private MqttLogDb(Context context) {
        super(context, "mqtt_log.db", null, 1);
        this.context = context;
    }

    public static synchronized MqttLogDb getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new MqttLogDb(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids keep insert order, which queryLogString sorts by.
        db.execSQL("CREATE TABLE log (_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, msg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(MqttLogModel model) {
        ContentValues values = new ContentValues();
        values.put("time", model.getTime());
        values.put("msg", model.getMsg());
        getWritableDatabase().insert("log", null, values);
    }

    /** 全部日志，每条一行："时间 原文" */
    public synchronized String queryLogString() {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = getReadableDatabase().query("log", new String[] {"time", "msg"}, null, null, null, null, "_id ASC")) {
            while (c.moveToNext()) {
                // StringBuilder appends a null time or msg as the text null, and an empty table
                // yields an empty string. Example: rows (t1, a) and (t2, b) give "t1 a\nt2 b\n".
                sb.append(c.getString(0)).append(' ').append(c.getString(1)).append('\n');
            }
        }
        return sb.toString();
    }
}
