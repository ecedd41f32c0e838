/*
 * Opens History.db at version 1 and creates the history table on first use; its autoincrement id
 * is separate from pid, which holds the server id.
 */
package com.yc.baking.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "History.db";
    private static final int DB_VERSION = 1;
    public DBManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table history ("
                + "id integer primary key autoincrement,"
                + "pid varchar(10),"
                + "name varchar(200),"
                + "photo varchar(300),"
                + "url varchar(3000),"
                + "time varchar(20),"
                + "type integer"
                + ")";
        db.execSQL(sql);
    }

    /**
     * Left empty, so raising DB_VERSION would not change an existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
