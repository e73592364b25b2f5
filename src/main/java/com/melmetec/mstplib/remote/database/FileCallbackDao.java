/*
 * Persists pending file-callback records in fileCallbackTable and reads them back as
 * FileCallbackElement objects. addFileCallback writes one element, queryAllFileCallbacks returns
 * every stored row, and removeFileCallbackById deletes one row by its generated id. A caller can
 * therefore read the list and drop each entry once it is handled. Every method opens a fresh
 * helper through getWritableDatabaseSafely and closes the connection and helper before returning.
 * None of these methods is synchronized.
 */
package com.melmetec.mstplib.remote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melmetec.mstplib.remote.FileActionType;
import com.melmetec.mstplib.util.MstpLog;

import java.util.ArrayList;
import java.util.List;

public class FileCallbackDao {

    /**
     * Maps each row to an element: the task id comes from the transactionId column, and the
     * integer fileCallbackType is turned back into a FileActionType. The query has no ORDER BY, so
     * row order is whatever SQLite returns. An empty table yields an empty list, never null.
     */
    public static List<FileCallbackElement> queryAllFileCallbacks(Context ctx) {

        FileCallbackDbHelper db = new FileCallbackDbHelper(ctx);
        SQLiteDatabase cdb = FileCallbackDbHelper.getWritableDatabaseSafely(db, ctx);

        String sql = "select * from fileCallbackTable";
        Cursor cursor = cdb.rawQuery(sql, null);
        List<FileCallbackElement> list = new ArrayList<FileCallbackElement>();
        if (cursor != null) {

            // get element
            while (cursor.moveToNext()) {
                FileCallbackElement element = new FileCallbackElement();
                element.setId(cursor.getInt(cursor.getColumnIndex("id")));
                element.setApp(cursor.getString(cursor.getColumnIndex("app")));
                element.setFileActionType(FileActionType
                        .valueOf(cursor.getInt(cursor
                                .getColumnIndex("fileCallbackType"))));
                element.setTaskId(cursor.getString(cursor
                        .getColumnIndex("transactionId")));
                element.setContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                element.setExtra(cursor.getString(cursor
                        .getColumnIndex("extra")));
                list.add(element);
            }

            // close
            try {
                cursor.close();
            } catch (Exception e) {
                MstpLog.error("[core service] queryAllFileCallbackResult Exception");
            }
        }

        // close
        try {
            cdb.close();
        } catch (Exception e) {
            MstpLog.error("[core service] db close Exception");
        }
        
        try {
            db.close();
        } catch (Exception e) {
            MstpLog.error("[core service] chdb close Exception");
        }

        return list;
    }

    /**
     * Deletes the row whose autoincrement id matches. An unknown id deletes nothing and reports
     * nothing.
     */
    public static void removeFileCallbackById(Context ctx, int id) {
        MstpLog.info("[core service] removeFileCallbackResultById index->" + id);

        FileCallbackDbHelper db = new FileCallbackDbHelper(ctx);
        SQLiteDatabase cdb = FileCallbackDbHelper.getWritableDatabaseSafely(db, ctx);

        cdb.beginTransaction();
        // The id is bound as text, so 7 becomes "7", and SQLite converts it for the comparison
        // with the integer column.
        cdb.delete("fileCallbackTable", "id=?", new String[] {
            String.valueOf(id)
        });
        cdb.setTransactionSuccessful();
        cdb.endTransaction();

        // close
        try {
            cdb.close();
        } catch (Exception e) {
            MstpLog.error("[core service] db close Exception");
        }
        
        try {
            db.close();
        } catch (Exception e) {
            MstpLog.error("[core service] fcbdb close Exception");
        }
    }

    /**
     * The element's action type must be non-null, because its value() is read for the
     * fileCallbackType column. The task id fills the NOT NULL transactionId column. The new row's
     * id is assigned by the table, not taken from the element.
     */
    public static void addFileCallback(Context context, FileCallbackElement element) {
        MstpLog.info("[core service] addFileCallbackResult app->" + element.getApp()
                + ", FileActionType->" + element.getFileActionType() + ", taskId->"
                + element.getTaskId() + ", content->" + element.getContent());

        FileCallbackDbHelper db = new FileCallbackDbHelper(context);
        SQLiteDatabase cdb = FileCallbackDbHelper.getWritableDatabaseSafely(db, context);

        // insert the result
        cdb.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("app", element.getApp()); // app
        // The stored integer is what queryAllFileCallbacks later passes to FileActionType.valueOf.
        cv.put("fileCallbackType", element.getFileActionType().value()); // type
        cv.put("transactionId", element.getTaskId()); // id
        cv.put("content", element.getContent()); // content
        cv.put("extra", element.getExtra()); // extra
        cdb.insert("fileCallbackTable", null, cv);
        cdb.setTransactionSuccessful();
        cdb.endTransaction();

        // close
        try {
            cdb.close();
        } catch (Exception e) {
            MstpLog.error("[core service] db close Exception");
        }
        
        try {
            db.close();
        } catch (Exception e) {
            MstpLog.error("[core service] fcbdb close Exception");
        }
    }
}
