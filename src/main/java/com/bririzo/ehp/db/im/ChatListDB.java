/*
 * Keeps one SQLite file per doctor, with one row per patient in that doctor's chat list holding
 * name, memo name, head image and unread count. getInstance hands out one helper per doctor id, so
 * all callers for that doctor share one connection and one lock. updateByMessage reads the current
 * row through getChatStatus and writes a full replacement row. setUnReadMessageNum2Zero clears the
 * count.
 */
package com.bririzo.ehp.db.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bririzo.ehp.db.im.chatmodel.ChatListModel;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.xiaocoder.android.fw.general.util.UtilString;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个医生的聊天列表：每个患者一行（名字、备注名、头像、未读数）
 */
public class ChatListDB extends SQLiteOpenHelper {

    private static final String TABLE = "chat_list";
    /**
     * Cached helpers keyed by doctor id, guarded by the class lock that getInstance holds.
     */
    private static final Map<String, ChatListDB> instances = new HashMap<>();

    private final Context context;

    private ChatListDB(Context context, String doctorId) {
        super(context, "chat_list_" + doctorId + ".db", null, 1);
        this.context = context;
    }

    /**
     * Reuses the cached helper unless it was built from a different application context, in which
     * case a new one replaces it under the same key.
     */
    public static synchronized ChatListDB getInstance(Context context, String doctorId) {
        Context app = context.getApplicationContext();
        ChatListDB db = instances.get(doctorId);
        if (db == null || db.context != app) {
            db = new ChatListDB(app, doctorId);
            instances.put(doctorId, db);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // patientId as primary key is what lets updateByMessage replace a patient's row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (patientId TEXT PRIMARY KEY, patientName TEXT, memoName TEXT, headImg TEXT,"
                + " unread INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 这个患者的一行；没有时是只有患者 id 的空行，不为 null */
    public synchronized ChatListModel getChatStatus(String patientId) {
        ChatListModel model = new ChatListModel();
        model.getUserPatient().setPatientId(patientId);
        // Reads at most one row, since patientId is the primary key.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[] {"patientName", "memoName", "headImg", "unread"},
                "patientId = ?", new String[] {String.valueOf(patientId)}, null, null, null)) {
            if (c.moveToFirst()) {
                model.getUserPatient().setPatientName(UtilString.f(c.getString(0)));
                model.getUserPatient().setPatientMemoName(UtilString.f(c.getString(1)));
                model.getUserPatient().setPatientImgHead(UtilString.f(c.getString(2)));
                model.setUnReadMessageNum(c.getInt(3));
            }
        }
        return model;
    }

    /** 新消息写进患者的一行：名字和头像为空时沿用原有的，不是医生自己发的消息未读数加一 */
    public synchronized void updateByMessage(ChatModel chatModel) {
        // Runs under the same instance lock, which Java locks allow to be taken again. The old row
        // supplies whatever the message lacks; for a patient not yet listed it is an empty row
        // with unread 0.
        ChatListModel old = getChatStatus(chatModel.getUserPatient().getPatientId());
        ContentValues values = new ContentValues();
        values.put("patientId", chatModel.getUserPatient().getPatientId());
        String name = chatModel.getUserPatient().getPatientName();
        values.put("patientName", UtilString.isBlank(name) ? old.getUserPatient().getPatientName() : name);
        values.put("memoName", old.getUserPatient().getPatientMemoName());
        String head = chatModel.getUserPatient().getPatientImgHead();
        values.put("headImg", UtilString.isBlank(head) ? old.getUserPatient().getPatientImgHead() : head);
        boolean fromDoctor = ChatModel.SENDER_DOCTOR.equals(chatModel.getSender());
        // Example: a stored count of 2 becomes 3 for a patient message and stays 2 when the sender
        // is SENDER_DOCTOR.
        values.put("unread", old.getUnReadMessageNum() + (fromDoctor ? 0 : 1));
        // REPLACE deletes the conflicting row and inserts this one, so every column has to be
        // filled here; that is why memoName is copied from the old row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void setUnReadMessageNum2Zero(String patientId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        // Only updates: if the patient has no row yet, nothing is inserted.
        getWritableDatabase().update(TABLE, values, "patientId = ?", new String[] {String.valueOf(patientId)});
    }
}
