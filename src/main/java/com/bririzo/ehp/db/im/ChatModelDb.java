/*
 * Stores the messages of one chat, one SQLite file per database name. Each ChatModel is kept whole
 * as Gson JSON, with msgTime and recommandId also copied into their own columns so rows can be
 * filtered on them. getInstance shares one helper per name, and every public method is
 * synchronized on it. insert appends a row, checkChatMsgNum trims old rows by _id, and the queries
 * read back only the JSON column to rebuild ChatModel objects.
 */
package com.bririzo.ehp.db.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个医生和一个患者的聊天消息（每对一个数据库，名字见 UtilSP.getIMDetailDbName）
 */
public class ChatModelDb extends SQLiteOpenHelper {

    /** 每个数据库最多保留的消息数 */
    public static final int MAX_MSG_NUM = 500;
    private static final String TABLE = "chat";
    private static final Map<String, ChatModelDb> instances = new HashMap<>();

    private final Context context;
    private final Gson gson = new Gson();

    private ChatModelDb(Context context, String dbName) {
        super(context, dbName, null, 1);
        this.context = context;
    }

    /**
     * Same caching as the chat list: a helper is replaced only when the application context
     * differs.
     */
    public static synchronized ChatModelDb getInstance(Context context, String dbName) {
        Context app = context.getApplicationContext();
        ChatModelDb db = instances.get(dbName);
        if (db == null || db.context != app) {
            db = new ChatModelDb(app, dbName);
            instances.put(dbName, db);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes _id grow with insert order, which the trim and the ordered queries
        // rely on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgTime TEXT, recommandId TEXT, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(ChatModel model) {
        ContentValues values = new ContentValues();
        values.put("msgTime", model.getMsgTime());
        values.put("recommandId", model.getRecommandId());
        values.put("json", gson.toJson(model));
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** 只保留最新的 MAX_MSG_NUM 条 */
    public synchronized void checkChatMsgNum() {
        // The subquery picks the newest ids by _id, descending. Every row not among them is
        // deleted, and the limit is passed as a bound argument.
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE
                + " ORDER BY _id DESC LIMIT ?)", new Object[] {MAX_MSG_NUM - 1});
    }

    /** 这个处方的最新一条消息，没有时为 null */
    public synchronized ChatModel queryByRecommandId(String recommandId) {
        // Newest first with limit 1, so when several messages share a recommandId only the latest
        // is returned.
        List<ChatModel> list = query("recommandId = ?", new String[] {String.valueOf(recommandId)}, "_id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void deleteByRecomandId(String recommandId) {
        // Removes every message carrying that recommandId, not just the latest.
        getWritableDatabase().delete(TABLE, "recommandId = ?", new String[] {String.valueOf(recommandId)});
    }

    /** 全部消息，按先后 */
    public synchronized List<ChatModel> queryAll() {
        return query(null, null, "_id ASC", null);
    }

    /**
     * Called only from synchronized methods. Gson builds each object through ChatModel's no-arg
     * constructor, so fields absent from a stored JSON keep their initial values.
     */
    private List<ChatModel> query(String where, String[] args, String order, String limit) {
        List<ChatModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[] {"json"}, where, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), ChatModel.class));
            }
        }
        return list;
    }
}
