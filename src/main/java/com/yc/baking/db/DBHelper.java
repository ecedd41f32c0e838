/*
 * Stores collected recipes in the history table of the database opened through DBManager, keyed by
 * the server id kept in pid. save inserts a row, or updates it and refreshes time when query finds
 * the pid. delete removes by pid, and getDataEntities lists one type newest first. close releases
 * the single database handle, so no other method here should run after it.
 */
package com.yc.baking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yc.baking.entity.DataEntity;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        //初始化数据库工具类
        DBManager helper = new DBManager(context);
        //获得可读写数据库
        db = helper.getReadableDatabase();

    }

    //按类型查询历史
    public List<DataEntity> getDataEntities(String type) {
        // On a query error a toast is shown and whatever rows were read so far, possibly none, are
        // returned.
        List<DataEntity> entities = new ArrayList<>();
        try {
            //sql语句
            String sql = "select * from history where type=? order by time desc";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
            if (cursor.moveToFirst()) {
                do {
                    DataEntity entity = new DataEntity();
                    entity.id = cursor.getString(cursor.getColumnIndex("pid"));
                    entity.name = cursor.getString(cursor.getColumnIndex("name"));
                    entity.url = cursor.getString(cursor.getColumnIndex("url"));
                    entity.photo = cursor.getString(cursor.getColumnIndex("photo"));
                    entity.type = cursor.getInt(cursor.getColumnIndex("type"));
                    // Every returned row counts as collected, matching query, which treats any
                    // stored pid as collected.
                    entity.isCollect = true;
                    entities.add(entity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.toast("查询历史数据错误");
        }
        return entities;
    }


    /**
     * Rewrites every column of the rows matching pid and stamps time with the current
     * milliseconds, so a re-saved item sorts to the top of getDataEntities.
     */
    public void update(DataEntity entity) {
        String sql = "update  history set"
                + " name = ?"
                + ",time=?"
                + ",url=?"
                + ",photo=?"
                + ",type=?"
                + ",pid=?"
                + " where pid=?";
        db.execSQL(sql, new Object[]{entity.name, "" + System.currentTimeMillis(), entity.url,
                entity.photo, entity.type, entity.id, String.valueOf(entity.id)});
    }

    //根据id查询数据
    public boolean query(String pid) {
        String sql = "SELECT * FROM history where pid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(pid)});
        // Returns true if at least one row has this pid; the cursor is closed on both branches.
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Upsert: an existing pid goes through update and returns true straight away; otherwise a new
     * row is inserted.
     */
    public boolean save(DataEntity entity) {
        if (query(entity.id)) {
            update(entity);
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("name", entity.name);
        values.put("time", "" + System.currentTimeMillis());
        values.put("url", entity.url);
        values.put("photo", entity.photo);
        values.put("pid", entity.id);
        values.put("type", entity.type);

        long rowId = db.insert("history", null, values);
        // SQLiteDatabase.insert returns -1 on failure, so any non-positive row id reports false.
        if (rowId <= 0) {
            return false;
        } else {
            return true;
        }

    }

    //根据id删除数据
    public void delete(String pid) {
        // Removes every row with this pid; a pid with no row is not an error.
        String sql = "delete from history  where pid=?";
        db.execSQL(sql, new Object[]{String.valueOf(pid)});

    }

    public void close() {
        if (db != null) {
            db.close();
        }
    }
}
