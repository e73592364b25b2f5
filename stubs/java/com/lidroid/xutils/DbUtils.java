/*
 * Stand-in for the db part of xUtils (com.lidroid.xutils), which no registry serves here. Only the
 * members that the project calls, working for real over Android's own SQLite
 * (android.database.sqlite); every value goes to SQLite as a bound parameter.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.CursorUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.IOUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An entity database: one SQLite file per DaoConfig name, tables made on first save from the
 * entity classes (see TableInfo).
 */
public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final HashMap<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final DaoConfig daoConfig;
    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();
    private boolean allowTransaction = false;
    private boolean debug = false;

    private DbUtils(DaoConfig config) {
        this.daoConfig = config;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // A change of dbVersion reaches this empty onUpgrade, so existing tables and rows stay
            // as they are; xUtils itself, when no upgrade listener is set, drops its tables on a
            // version change.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // No onDowngrade is overridden, so opening with a dbVersion lower than the file's makes
        // Android's default onDowngrade throw from getWritableDatabase. xUtils itself treats any
        // version change the same way, through the listener or a drop of its tables.
        database = helper.getWritableDatabase();
    }

    public static synchronized DbUtils create(DaoConfig config) {
        DbUtils db = INSTANCES.get(config.getDbName());
        if (db == null) {
            db = new DbUtils(config);
            INSTANCES.put(config.getDbName(), db);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (createdTables.contains(table.getTableName())) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table.getTableName()});
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                createdTables.add(table.getTableName());
                return true;
            }
            return false;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            String sql = TableInfo.get(entityType).createTableSql();
            execNonQuery(sql);
            createdTables.add(TableInfo.get(entityType).getTableName());
        }
    }

    public void execNonQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            database.execSQL(sql);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        debugSql(sqlInfo.getSql());
        try {
            return database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity and, when SQLite made its key, writes that key back into it. */
    public boolean saveBindingId(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        boolean auto = table.isAutoIncrement(entity);
        ContentValues values = table.toContentValues(entity, !auto);
        beginTransaction();
        try {
            long rowId = database.insertOrThrow(table.getTableName(), null, values);
            debugSql("INSERT INTO " + table.getTableName() + " " + values);
            if (rowId == -1) {
                return false;
            }
            if (auto) {
                table.setIdValue(entity, rowId);
            }
            setTransactionSuccessful();
            return true;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    /** Updates the rows that the where clause selects with the entity's values (all, or only the named columns). */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        TableInfo table = TableInfo.get(entity.getClass());
        ContentValues values = table.toContentValues(entity, false, updateColumnNames);
        String where = whereBuilder == null ? null : whereBuilder.getClause();
        String[] args = null;
        if (whereBuilder != null) {
            SqlInfo info = new SqlInfo(where, whereBuilder.getArgs().toArray());
            args = info.getBindArgsAsStrArray();
        }
        beginTransaction();
        try {
            debugSql("UPDATE " + table.getTableName() + " SET " + values + " WHERE " + where);
            database.update(table.getTableName(), values, where == null || where.length() == 0 ? null : where, args);
            setTransactionSuccessful();
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        TableInfo table = TableInfo.get(entityType);
        beginTransaction();
        try {
            debugSql("DELETE FROM " + table.getTableName() + " WHERE " + table.getIdColumn() + " = " + idValue);
            database.delete(table.getTableName(), "\"" + table.getIdColumn() + "\" = ?",
                    new String[]{String.valueOf(idValue)});
            setTransactionSuccessful();
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        TableInfo table = TableInfo.get(entityType);
        beginTransaction();
        try {
            debugSql("DELETE FROM " + table.getTableName());
            database.delete(table.getTableName(), null, null);
            setTransactionSuccessful();
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        if (!tableIsExist(entityType)) {
            return null;
        }
        TableInfo table = TableInfo.get(entityType);
        List<T> list = findAll(Selector.from(entityType).where(table.getIdColumn(), "=", idValue).limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The entities that the selector finds; an empty list while the table does not exist. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> result = new ArrayList<T>();
        if (!tableIsExist(selector.getEntityType())) {
            return result;
        }
        long seq = CursorUtils.FindCacheSequence.getSeq();
        Cursor cursor = execQuery(selector.toSqlInfo());
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add((T) CursorUtils.getEntity(this, cursor, selector.getEntityType(), seq));
                }
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                IOUtils.closeQuietly(cursor);
            }
        }
        return result;
    }

    /** Where the database is: its context, file name and version. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
