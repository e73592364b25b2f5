/*
 * Wraps a Database from the SQLite3 binding behind an API shaped like Android's SQLiteDatabase,
 * with the encryption key applied when the file is opened. Writes build SQL text with '%q'
 * placeholders and pass the values to Database.exec, which substitutes them. Reads load the whole
 * result with get_table and copy it into a MatrixCursor. Most data operations hold a
 * SQLiteClosable reference while they run, and most failures become -1, null or a silent no-op
 * instead of an exception. Instances come only from openDatabase, and isOpen reports whether the
 * last open or rekey ended with error code 0.
 */
package com.melmetec.tchat.db.sqlite;

import SQLite3.Callback;
import SQLite3.Database;
import SQLite3.Stmt;
import SQLite3.TableResult;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.melmetec.tchat.log.PLog;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class WiSQLiteDatabase extends SQLiteClosable {

	/**
	 * Open flags, passed unchanged to Database.open.
	 */
	private int mFlags = 0;
	private boolean mIsOpen = false;
	private String mDbPath = "";
	private Database mDatabase;
	private String[] versioData = null;
	/**
	 * When true, delete, insert and update log the SQL they generate.
	 */
	private boolean DB_LOG = false;
	/**
	 * No conflict resolution clause
	 */
	public static final int CONFLICT_NONE = 0;

	/**
	 * SQL code for ON CONFLICT ROLLBACK
	 */
	public static final int CONFLICT_ROLLBACK = 1;

	/**
	 * SQL code for ON CONFLICT ABORT
	 */
	public static final int CONFLICT_ABORT = 2;

	/**
	 * SQL code for ON CONFLICT FAIL
	 */
	public static final int CONFLICT_FAIL = 3;

	/**
	 * SQL code for ON CONFLICT IGNORE
	 */
	public static final int CONFLICT_IGNORE = 4;

	/**
	 * SQL code for ON CONFLICT REPLACE
	 */
	public static final int CONFLICT_REPLACE = 5;

	/**
	 * Maps table conflict resolution to the actual SQL query strings.
	 */
	private static final String[] CONFLICT_VALUES = new String[] { "", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ",
			" OR IGNORE ", " OR REPLACE " };

	class GetVersionCallback implements Callback {

		public GetVersionCallback() {

		}

		@Override
		public void columns(String args[]) {

		}

		@Override
		public void types(String args[]) {

		}

		public boolean newrow(String args[]) {
			versioData = args;
			return false;
		}
	}

	private GetVersionCallback mCallback = new GetVersionCallback();

	private static void Logi(String msg) {
		PLog.print(msg);
	}

	private WiSQLiteDatabase(String path, int flags) {
		mDbPath = path;
		mFlags = flags;
		mDatabase = new Database();
	}

	/**
	 * Shared by both execSQL overloads. Returns the changes() count of the statement, or -1 when
	 * exec throws.
	 */
	private int executeSql(String sql, String[] bindArgs) {
		acquireReference();
		try {
			mDatabase.exec(sql, null, bindArgs);
			return (int) mDatabase.changes();
		} catch (SQLite3.Exception e) {
			return -1;
		} finally {
			releaseReference();
		}

	}

	/**
	 * Creates missing parent directories, opens the file, applies the key and reads user_version.
	 * Exceptions are only logged. The outcome is taken from last_error(), where 0 means success
	 * and sets mIsOpen.
	 */
	private int open(String secretKey) {

		File file = new File(this.mDbPath);
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();

		try {
			mDatabase.open(file.getPath(), this.mFlags);
			mDatabase.key(secretKey);
			mDatabase.exec("PRAGMA user_version", this.mCallback);
		} catch (SQLite3.Exception ex) {
			PLog.e(ex.toString());
		}

		int errorCode = mDatabase.last_error();
		this.mIsOpen = (errorCode == 0);
		return errorCode;
	}

	/**
	 * With newKey null, the file opens with oldKey. Otherwise newKey is tried first. If that
	 * fails, the instance is closed and a fresh one opens with oldKey and rekeys the file to
	 * newKey, so after one successful switch later opens succeed on the first try. The instance is
	 * returned even on failure, so callers must check isOpen().
	 */
	public static WiSQLiteDatabase openDatabase(String path, int flags, String oldKey, String newKey) {
		Logi("WiSQLiteDatabase -- openDatabase enter *** ");
		WiSQLiteDatabase ret = new WiSQLiteDatabase(path, flags);
		if (newKey == null) {
			int code = ret.open(oldKey);
			if (code == 0) {
				Logi("open Database success");
			}
		} else {
			int code = ret.open(newKey);
			if (code == 0) {
				Logi("open Database success");
			} else {
				// The failed instance is discarded because close() nulls mDatabase, which leaves
				// it unusable.
				ret.close();
				ret = new WiSQLiteDatabase(path, flags);
				code = ret.reKey(oldKey, newKey);
				if (code == 0) {
					Logi("open Database success");
				}
			}
		}
		return ret;
	}

	/**
	 * Same steps as open, but it applies oldKey and then rekeys the file to newKey before reading
	 * the version.
	 */
	private int reKey(String oldKey, String newKey) {
		File file = new File(this.mDbPath);
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();

		try {
			mDatabase.open(file.getPath(), this.mFlags);
			mDatabase.key(oldKey);
			mDatabase.rekey(newKey);
			mDatabase.exec("PRAGMA user_version", this.mCallback);
		} catch (SQLite3.Exception ex) {
			PLog.e(ex.toString());
		}

		int errorCode = mDatabase.last_error();
		this.mIsOpen = (errorCode == 0);
		return errorCode;
	}

	/**
	 * Errors are swallowed, so a failed begin shows up only when commitTransaction later returns
	 * -1.
	 */
	public void beginTransaction() {

		acquireReference();
		try {
			mDatabase.exec("begin transaction", null);
		} catch (SQLite3.Exception e) {
		} finally {
			releaseReference();
		}
	}

	@Override
	public void close() {
		Logi("WiSQLiteDatabase -- close enter *** ");

		try {
			// The native close runs only when the last open succeeded. mDatabase is nulled
			// afterwards either way, so no method may be called on this instance again.
			if (this.mDatabase != null && isOpen()) {
				this.mDatabase.close();
			}
			this.mDatabase = null;
			this.mIsOpen = false;
		} catch (SQLite3.Exception e) {
		}
	}

	/**
	 * Returns 0 once committed, or -1 when the commit fails (e.g. the database is busy or the disk
	 * is full).
	 */
	public int commitTransaction() {

		acquireReference();
		try {
			mDatabase.exec("commit transaction", null);
			return 0;
		} catch (SQLite3.Exception e) {
			return -1;
		} finally {
			releaseReference();
		}
	}

	/**
	 * An empty whereClause deletes every row. whereArgs fill the '%q' placeholders in whereClause.
	 * Returns the changed row count, or -1.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {

		acquireReference();
		try {
			StringBuilder sqlBuilder = new StringBuilder();
			sqlBuilder.append("DELETE FROM ").append(table);
			sqlBuilder.append(!TextUtils.isEmpty(whereClause) ? (" WHERE " + whereClause) : "");
			String sql = sqlBuilder.toString();
			if (DB_LOG) {
				Logi("WiSQLiteDatabase -- delete sql : " + sql);
			}
			mDatabase.exec(sql.toString(), null, whereArgs);
			return (int) mDatabase.changes();
		} catch (SQLite3.Exception e) {
			return -1;
		} finally {
			releaseReference();
		}
	}

	public int execSQL(String sql) throws SQLException {
		return executeSql(sql, null);
	}

	public int getVersion() {
		try {
			mDatabase.exec("PRAGMA user_version", this.mCallback);
		} catch (SQLite3.Exception ex) {
		}

		int version = 0;
		if (versioData != null) {
			if (versioData.length > 0) {
				version = Integer.valueOf(versioData[0]).intValue();
			}
		}

		versioData = null;

		return version;
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return insertWithOnConflict(table, nullColumnHack, values, CONFLICT_NONE);
	}

	/**
	 * Example: values {name: "Bob", age: 3} with CONFLICT_IGNORE builds "INSERT OR IGNORE  INTO
	 * t(name,age) VALUES ('%q','%q')" and binds ["Bob", "3"]. Column order follows ContentValues
	 * iteration, and every value is sent as quoted text. Returns last_insert_rowid(), or -1 on any
	 * exception, including a conflict code outside 0..5.
	 */
	public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues,
			int conflictAlgorithm) {
		acquireReference();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("INSERT");
			sql.append(CONFLICT_VALUES[conflictAlgorithm]);
			sql.append(" INTO ");
			sql.append(table);
			sql.append('(');

			// Null or empty values give size 0.
			int size = (initialValues != null && initialValues.size() > 0) ? initialValues.size() : 0;

			String[] bindArgs = null;

			if (size > 0) {
				// Sized for all values. Skipped nulls leave trailing slots null, and the
				// placeholder loop below emits only as many placeholders as values actually added.
				bindArgs = new String[size];
				int i = 0;
				String colName = null;
				Iterator<Map.Entry<String, Object>> it = initialValues.valueSet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, Object> entry = it.next();
					colName = entry.getKey();
					Object tmpValue = initialValues.get(colName);
					// A null value is skipped, so the column keeps its default.
					String colValue = (tmpValue == null) ? null : String.valueOf(tmpValue);
					if (colValue == null) {
						continue;
					}
					bindArgs[i] = colValue;
					sql.append((i > 0) ? "," : "");
					sql.append(colName);
					i++;
				}
				sql.append(')');
				sql.append(" VALUES (");
				int count = i;
				for (i = 0; i < count; i++) {
					sql.append((i > 0) ? ",'%q'" : "'%q'");
				}
			} else {
				// Empty values insert one row with nullColumnHack set to NULL, for example "INSERT
				// INTO t(note) VALUES (NULL)".
				sql.append(nullColumnHack + ") VALUES (NULL");
			}
			sql.append(')');

			if (DB_LOG) {
				Logi("WiSQLiteDatabase -- insertWithOnConflict sql : " + sql.toString());
			}
			mDatabase.exec(sql.toString(), null, bindArgs);
			return mDatabase.last_insert_rowid();
		} catch (SQLite3.Exception e) {
		} catch (Exception e) {
		} finally {
			releaseReference();
		}
		return -1;
	}

	public boolean isOpen() {
		return this.mIsOpen;
	}

	@Override
	protected void onAllReferencesReleased() {
		Logi("WiSQLiteDatabase -- onAllReferencesReleased enter *** ");
	}

	/**
	 * Null input gives null. Otherwise every row is added as the String[] from get_table, so every
	 * cursor value is a string.
	 */
	public Cursor parseTableResultToCursor(TableResult tableReslt) {

		if (tableReslt != null) {
			MatrixCursor mCursor = new MatrixCursor(tableReslt.column);
			for (String[] value : tableReslt.rows) {
				mCursor.addRow(value);
			}
			return mCursor;
		}
		return null;
	}

	/**
	 * The reference is held only while preparing; the returned Stmt is used without one.
	 */
	public Stmt prepareStmt(String cmd) {

		acquireReference();
		Stmt smt = mDatabase.prepareStmt(cmd);
		releaseReference();

		return smt;
	}

	public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return queryWithFactory(null, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy,
				limit);
	}

	/**
	 * getCurrentAuthenticatedUser always returns null, so the query always proceeds. cursorFactory
	 * is passed on, but rawQueryWithFactory does not use it.
	 */
	public Cursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table,
			String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
			String limit) {
		String realTable = table;
		String user = getCurrentAuthenticatedUser();
		if (user != null) {
			return null;
		}

		return rawQueryWithFactory(cursorFactory,
				SQLiteQueryBuilder.buildQueryString(distinct, realTable, columns, selection, groupBy, having, orderBy,
						limit),
				selectionArgs);
	}

	private static String getCurrentAuthenticatedUser() {
		return null;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return rawQueryWithFactory(null, sql, selectionArgs);
	}

	/**
	 * Loads the full result into memory through get_table and returns null on SQLite errors, so
	 * callers must null-check the cursor.
	 */
	public Cursor rawQueryWithFactory(SQLiteDatabase.CursorFactory factory, String sql, String[] args) {

		acquireReference();
		try {
			TableResult tableReslt = mDatabase.get_table(sql, args);
			Cursor cursor = null;
			cursor = parseTableResultToCursor(tableReslt);
			return cursor;
		} catch (SQLite3.Exception e) {

		} finally {
			releaseReference();
		}
		return null;
	}

	public void rollbackTransaction() {
		acquireReference();
		try {
			mDatabase.exec("rollback transaction", null);
		} catch (SQLite3.Exception e) {
		} finally {
			releaseReference();
		}
	}

	/**
	 * The version is written as an integer literal, not a bound argument. Failures are ignored.
	 */
	public void setVersion(int version) {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("PRAGMA user_version = ").append(version);
		String sql = sqlBuilder.toString();
		try {
			mDatabase.exec(sql.toString(), null);
		} catch (SQLite3.Exception ex) {
		}
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return updateWithOnConflict(table, values, whereClause, whereArgs, CONFLICT_NONE);
	}

	/**
	 * Empty names in columns are skipped; returns 0 on success and -1 on failure.
	 */
	public int updateColumnToNULL(String table, String[] columns, String whereClause, String[] whereArgs) {
		// Example: columns {"a", "", "b"} with whereClause "id='%q'" builds "UPDATE t SET
		// a=NULL,b=NULL WHERE id='%q'".
		if (columns == null || columns.length == 0) {
			throw new IllegalArgumentException("Empty columns");
		}

		acquireReference();
		try {
			StringBuilder sql = new StringBuilder(120);
			sql.append("UPDATE ");
			sql.append(table);
			sql.append(" SET ");

			int index = 0;
			for (String colName : columns) {
				if (TextUtils.isEmpty(colName)) {
					continue;
				}
				sql.append(((index > 0) ? "," : ""));
				sql.append(colName).append("=NULL");
				index++;
			}
			if (!TextUtils.isEmpty(whereClause)) {
				sql.append(" WHERE ");
				sql.append(whereClause);
			}
			mDatabase.exec(sql.toString(), null, whereArgs);
			return 0;
		} catch (SQLite3.Exception e) {
			return -1;
		} finally {
			releaseReference();
		}
	}

	/**
	 * The conflict clause goes right after UPDATE, so CONFLICT_REPLACE gives "UPDATE  OR REPLACE t
	 * SET ...". Null values are written inline as =NULL and take no bind slot; other values get
	 * '%q'. Example: values {a: 1, b: null}, whereClause "id='%q'" and whereArgs ["7"] build
	 * "UPDATE t SET a='%q',b=NULL WHERE id='%q'" with allValues ["1", "7", null]. Returns
	 * changes(), or -1.
	 */
	public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
			int conflictAlgorithm) {
		if (values == null || values.size() == 0) {
			throw new IllegalArgumentException("Empty values");
		}

		acquireReference();
		try {
			StringBuilder sql = new StringBuilder(120);
			sql.append("UPDATE ");
			sql.append(CONFLICT_VALUES[conflictAlgorithm]);
			sql.append(table);
			sql.append(" SET ");

			// move all bind args to one array
			int setValuesSize = values.size();
			// Counts every value, including nulls, so null values leave spare null slots at the
			// end of the array.
			int bindArgsSize = (whereArgs == null) ? setValuesSize : (setValuesSize + whereArgs.length);

			int j = 0;
			int k = 0;
			String[] allValues = new String[bindArgsSize];
			String colName = null;

			Iterator<Map.Entry<String, Object>> i = values.valueSet().iterator();
			while (i.hasNext()) {
				Map.Entry<String, Object> entry = i.next();
				sql.append((j > 0) ? "," : "");
				colName = entry.getKey();
				Object value = values.get(colName);
				if (value == null) {
					sql.append(colName).append("=NULL");
				} else {
					allValues[k++] = String.valueOf(value);
					sql.append(colName).append("='%q'");
				}
				j++;
			}
			// The where args follow the set values, which matches the placeholder order because
			// WHERE comes after SET.
			if (whereArgs != null) {
				for (int i2 = 0; i2 < whereArgs.length; i2++) {
					allValues[k + i2] = whereArgs[i2];
				}
			}
			if (!TextUtils.isEmpty(whereClause)) {
				sql.append(" WHERE ");
				sql.append(whereClause);
			}
			if (DB_LOG) {
				Logi("WiSQLiteDatabase -- updateWithOnConflict enter *** sql : " + sql.toString());
			}

			mDatabase.exec(sql.toString(), null, allValues);
			return (int) mDatabase.changes();
		} catch (SQLite3.Exception e) {
			return -1;
		} finally {
			releaseReference();
		}
	}

	/**
	 * Unlike execSQL(sql), this overload requires non-null bindArgs; null throws
	 * IllegalArgumentException.
	 */
	public int execSQL(String sql, String[] bindArgs) throws SQLException {
		if (bindArgs == null) {
			throw new IllegalArgumentException("Empty bindArgs");
		}
		return executeSql(sql, bindArgs);
	}

	/**
	 * Both convenience overloads end in query(distinct, ...) with distinct set to false; this one
	 * also passes limit as null.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return query(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
}
