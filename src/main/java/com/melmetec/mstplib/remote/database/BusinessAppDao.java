/*
 * Stores and looks up the mapping from a business id to an app name in the businessIdToApp table
 * of the shared callback database. Each static method opens its own helper and writable
 * connection, runs one statement, then closes the connection and the helper, so no connection is
 * held between calls. All three methods lock on the BusinessAppDao class, so they run one at a
 * time with respect to each other. FileCallbackDao uses the same database file without taking that
 * lock.
 */
package com.melmetec.mstplib.remote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melmetec.mstplib.util.MstpLog;

public class BusinessAppDao {

    /**
     * Returns false only when insert throws. Failures while closing are logged and do not change
     * the result.
     */
    public static synchronized boolean insertBusinessApp(Context ctx, BusinessAppEntry baEntry) {
        boolean result = true;
        
        FileCallbackDbHelper db = new FileCallbackDbHelper(ctx);
        SQLiteDatabase cdb = FileCallbackDbHelper.getWritableDatabaseSafely(db, ctx);

        // insert the result
        cdb.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("businessId", baEntry.getBusinessId()); // businessId
        cv.put("app", baEntry.getApp());               // app
        try {
            cdb.insert("businessIdToApp", null, cv);
        } catch (Exception e) {
            result = false;
        }
        // The transaction is marked successful even after a caught insert exception, so the commit
        // step runs in both cases.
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
        
        return result;
    }
    
    /**
     * The synchronized block takes the same class lock that the synchronized static methods in
     * this class take.
     */
    public static boolean deleteBusinessApp(Context ctx, String businessId) {

        int count = 0;
        synchronized (BusinessAppDao.class) {
            FileCallbackDbHelper db = new FileCallbackDbHelper(ctx);
            SQLiteDatabase cdb = FileCallbackDbHelper.getWritableDatabaseSafely(db, ctx);

            cdb.beginTransaction();
            count = cdb.delete("businessIdToApp", "businessId=?",
                    new String[] {
                            businessId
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
        
        // delete returns the number of rows removed, which is never negative, so zero matching
        // rows also yields true.
        return count >= 0;
    }
    
    /**
     * Returns the single row for businessId, or null when the query matches zero rows or several
     * rows. If rawQuery gives no cursor, the default entry with empty fields is returned instead.
     */
    public static synchronized BusinessAppEntry getBusinessAppByBusinessId(Context ctx, String businessId) {
        FileCallbackDbHelper db = new FileCallbackDbHelper(ctx);
        SQLiteDatabase cdb = FileCallbackDbHelper.getWritableDatabaseSafely(db, ctx);

        String sql = "select * from businessIdToApp where businessId=?";
        // String.valueOf turns a null businessId into the text "null", and the query then looks
        // for that literal.
        Cursor cursor = cdb.rawQuery(sql, new String[] {
                String.valueOf(businessId)
        });
        BusinessAppEntry baEntry = new BusinessAppEntry();
        if (cursor != null) {

            // get element
            if (cursor.getCount() != 1) {
                MstpLog.error("businessId match more than one information " + cursor.getCount());
                baEntry = null;
            } else {
                // The count has been checked to be one, so this loop body runs exactly once.
                while (cursor.moveToNext()) {
                    baEntry.setBusinessId(cursor.getString(cursor.getColumnIndex("businessId")));
                    baEntry.setApp(cursor.getString(cursor.getColumnIndex("app")));
                }
            }

            // close
            try {
                cursor.close();
            } catch (Exception e) {
                MstpLog.error("[core service] getElementByBusinessId Exception");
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
      
        return baEntry;
    }
}
