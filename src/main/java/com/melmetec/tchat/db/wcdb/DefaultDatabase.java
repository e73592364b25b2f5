/*
 * Supplies a SupportSQLiteDatabase whose every method does nothing. Void methods return at once,
 * boolean checks report false, numeric calls report 0, and requests for statements, cursors, the
 * path or the attached-database list return null. DefaultRoomOpenHelper hands out one instance of
 * it for both readable and writable access. Code holding it therefore sees a database that is
 * never open and never in a transaction. Nothing is stored, so writes made through it cannot be
 * read back.
 */
package com.melmetec.tchat.db.wcdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 默认空实现
 */
public class DefaultDatabase implements SupportSQLiteDatabase {

    /**
     * Returns no statement, so a caller must check for null before binding or executing anything.
     */
    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return null;
    }

    /**
     * Begin, end and success calls keep no state, so unbalanced or nested transaction calls pass
     * silently and inTransaction stays false.
     */
    @Override
    public void beginTransaction() {

    }

    @Override
    public void beginTransactionNonExclusive() {

    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener transactionListener) {

    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener transactionListener) {

    }

    @Override
    public void endTransaction() {

    }

    @Override
    public void setTransactionSuccessful() {

    }

    @Override
    public boolean inTransaction() {
        return false;
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return false;
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return false;
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return false;
    }

    /**
     * No version is stored: setVersion(5) followed by getVersion() still yields 0, and size and
     * page size behave the same way.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setVersion(int version) {

    }

    @Override
    public long getMaximumSize() {
        return 0;
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return 0;
    }

    @Override
    public long getPageSize() {
        return 0;
    }

    @Override
    public void setPageSize(long numBytes) {

    }

    /**
     * Each query overload returns null rather than an empty Cursor, so callers must test for null
     * before moving or closing it.
     */
    @Override
    public Cursor query(String query) {
        return null;
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        return null;
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        return null;
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        return null;
    }

    /**
     * Insert, delete and update report 0 and change nothing; execSQL likewise runs nothing and
     * never throws its declared SQLException.
     */
    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException {
        return 0;
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        return 0;
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        return 0;
    }

    @Override
    public void execSQL(String sql) throws SQLException {

    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {

    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Reports closed even though close was never called, so a caller that checks isOpen before use
     * will skip its work.
     */
    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return false;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void setLocale(Locale locale) {

    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {

    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enabled) {

    }

    @Override
    public boolean enableWriteAheadLogging() {
        return false;
    }

    @Override
    public void disableWriteAheadLogging() {

    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return false;
    }

    /**
     * Returns null, not an empty list, so callers must check before iterating.
     */
    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return null;
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return false;
    }

    /**
     * Holds no resources, so closing does nothing and may be repeated.
     */
    @Override
    public void close() throws IOException {

    }
}
