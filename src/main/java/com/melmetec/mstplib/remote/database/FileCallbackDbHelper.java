/*
 * Opens the SQLite file that holds both the file-callback table and the business-id-to-app table,
 * creating them on first use. The DAO classes create a new helper for each call and pass it to
 * getWritableDatabaseSafely. That method recovers from a corrupt file by deleting it and opening a
 * fresh database. A version upgrade wipes both tables, while a downgrade leaves the schema as it
 * is.
 */
package com.melmetec.mstplib.remote.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;

import com.melmetec.mstplib.util.MstpLog;

import java.io.File;

/**
 * 回调数据库操作类
 * @package com.melmetec.mstplib.remote.database
 */
public class FileCallbackDbHelper extends SQLiteOpenHelper {

	// constant
	private static final String 	kDatabaseName 		= "fileCallbackData.db";
	/**
	 * The file name and version are shared by every helper instance, so all DAOs read and write
	 * the same database.
	 */
	private static final int 		kDatabaseVersion	= 1;

	public FileCallbackDbHelper(Context context) {
		// Version 1; raising it makes onUpgrade drop and recreate both tables, losing
		// stored rows.
		super(context, kDatabaseName, null, kDatabaseVersion);
	}
	
	/**
	 * A corrupt file is deleted and then reopened through a second helper, so all stored rows are
	 * lost. If that second open also fails, its exception reaches the caller.
	 */
	static public SQLiteDatabase getWritableDatabaseSafely(FileCallbackDbHelper dbHepler, Context context) { 
		SQLiteDatabase db; 
		try {
			db = dbHepler.getWritableDatabase(); 
		} catch (SQLiteDatabaseCorruptException cure) { 
			// Database is corrupt. Delete existing DB file and create a new one.
			MstpLog.info("SQLiteDatabaseCorruptException by getWritableDatabase()");
			File dbFile = context.getDatabasePath(kDatabaseName);
			if (dbFile != null) {
				MstpLog.info("file path is " + dbFile.getAbsolutePath());
				MstpLog.info("dropDtable by delete()");
				boolean deleteFlag = dbFile.delete();
				if (!deleteFlag) {
					MstpLog.info("delete deleteFlag failed");
				} else {
					MstpLog.info("delete deleteFlag success");
				}
				boolean exist = dbFile.exists();
				if (exist) {
					MstpLog.info("delete failed");
				} else {
					MstpLog.info("delete success");
				}
			}
			
			FileCallbackDbHelper freshDbHelper = new FileCallbackDbHelper(context);
			db = freshDbHelper.getWritableDatabase();
		}
		return db;
	}

	// methods
	public void dropAndRecreate(SQLiteDatabase db) {
		MstpLog.info("dropDtable");
		// Both tables are dropped so that onCreate can create them again.
		db.execSQL("drop table if exists fileCallbackTable");
		db.execSQL("drop table if exists businessIdToApp");
		// onCreate runs directly on the given connection, so the recreated tables are built within
		// the same open or upgrade step.
		onCreate(db);
	}

	/**
	 * fileCallbackTable makes type and transactionId NOT NULL and leaves content, app and extra
	 * optional. businessIdToApp makes businessId unique and app NOT NULL, so one business id maps
	 * to at most one app.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 文件回调数据表
		db.execSQL("create table fileCallbackTable(id \t\t\t\t\tinteger primary key autoincrement,fileCallbackType \tinteger\t\t\tnot null,transactionId\t\ttext\t\t\tnot null,content\t\t\t\ttext\t\t\t\t\t,app\t\t\t\t\ttext\t\t\t\t\t,extra\t\t\t\t\ttext)            \t\t");
		// businessId和app对应表
		db.execSQL("create table businessIdToApp(id \t\t\t\t\tinteger primary key autoincrement,businessId\t\t\ttext\t\t\tunique,app\t\t\t\t\ttext\t\t\tnot null)");
	}

	/**
	 * SQLiteOpenHelper's default onDowngrade throws. Overriding it with only a log lets an older
	 * version open a newer file without changing it.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MstpLog.info("onDowngrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MstpLog.info("onUpgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);
		if (newVersion > oldVersion) {
			dropAndRecreate(db);
		}
	}
}
