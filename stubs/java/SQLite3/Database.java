/*
 * Stand-in for the SQLite3 Java wrapper (package SQLite3: Database, Stmt, Callback, TableResult),
 * whose native library cannot be had here. It hands every call on to Android's own SQLite
 * (android.database.sqlite), which also runs under Robolectric. Database keys are accepted but
 * the files are not encrypted.
 */
package SQLite3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One database file. SQL given with arguments uses the wrapper's printf forms: a quoted '%q' or
 * a %Q takes its value as a bound parameter, a bare %q its value with quotes doubled, %s its value
 * as it is, %% a percent sign.
 */
public class Database {
    /** last_error: no error. */
    public static final int SQLITE_OK = 0;
    /** last_error: SQL error or missing database. */
    public static final int SQLITE_ERROR = 1;
    /** last_error: the file could not be opened. */
    public static final int SQLITE_CANTOPEN = 14;

    private SQLiteDatabase db;
    private int lastError = SQLITE_OK;

    public void open(String filename, int mode) throws Exception {
        try {
            db = SQLiteDatabase.openOrCreateDatabase(filename, null);
            lastError = SQLITE_OK;
        } catch (RuntimeException e) {
            lastError = SQLITE_CANTOPEN;
            throw new Exception(e.toString());
        }
    }

    /** Accepted; the platform SQLite does not encrypt. */
    public void key(String key) throws Exception {
        checkOpen();
    }

    /** Accepted; the platform SQLite does not encrypt. */
    public void rekey(String key) throws Exception {
        checkOpen();
    }

    public void close() throws Exception {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public int last_error() {
        return lastError;
    }

    private void checkOpen() throws Exception {
        if (db == null || !db.isOpen()) {
            lastError = SQLITE_ERROR;
            throw new Exception("database not open");
        }
    }

    public void exec(String sql, Callback cb) throws Exception {
        exec(sql, cb, null);
    }

    public void exec(String sql, Callback cb, String[] args) throws Exception {
        checkOpen();
        List<String> bind = new ArrayList<String>();
        String statement = format(sql, args, bind);
        try {
            if (returnsRows(statement)) {
                Cursor cursor = db.rawQuery(statement, bind.toArray(new String[0]));
                try {
                    if (cb != null) {
                        cb.columns(cursor.getColumnNames());
                        cb.types(null);
                        while (cursor.moveToNext()) {
                            if (cb.newrow(rowOf(cursor))) {
                                break;
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            } else {
                db.execSQL(statement, bind.toArray(new Object[0]));
            }
            lastError = SQLITE_OK;
        } catch (RuntimeException e) {
            lastError = SQLITE_ERROR;
            throw new Exception(e.toString());
        }
    }

    public TableResult get_table(String sql, String[] args) throws Exception {
        final TableResult result = new TableResult();
        exec(sql, new Callback() {
            @Override
            public void columns(String[] coldata) {
                result.column = coldata;
                result.ncolumns = coldata.length;
            }

            @Override
            public void types(String[] types) {
                result.types = types;
            }

            @Override
            public boolean newrow(String[] rowdata) {
                result.rows.add(rowdata);
                result.nrows++;
                return false;
            }
        }, args);
        return result;
    }

    /** Rows changed by the last statement. */
    public long changes() {
        return queryLong("SELECT changes()");
    }

    public long last_insert_rowid() {
        return queryLong("SELECT last_insert_rowid()");
    }

    public Stmt prepareStmt(String sql) {
        return new Stmt(db.compileStatement(sql));
    }

    private long queryLong(String sql) {
        if (db == null || !db.isOpen()) {
            return 0;
        }
        Cursor cursor = db.rawQuery(sql, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String[] rowOf(Cursor cursor) {
        String[] row = new String[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            row[i] = cursor.isNull(i) ? null : cursor.getString(i);
        }
        return row;
    }

    private static boolean returnsRows(String sql) {
        String head = sql.trim().toUpperCase(Locale.ROOT);
        return head.startsWith("SELECT") || head.startsWith("PRAGMA") || head.startsWith("WITH")
                || head.startsWith("EXPLAIN");
    }

    /**
     * Applies the printf forms; quoted '%q' and %Q become parameters collected in bind.
     */
    static String format(String sql, String[] args, List<String> bind) {
        if (args == null || args.length == 0 || sql.indexOf('%') < 0) {
            return sql;
        }
        StringBuilder out = new StringBuilder(sql.length());
        int next = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'' && sql.startsWith("'%q'", i)) {
                out.append('?');
                bind.add(arg(args, next++));
                i += 3;
            } else if (c == '%' && i + 1 < sql.length()) {
                char f = sql.charAt(i + 1);
                if (f == 'Q') {
                    out.append('?');
                    bind.add(arg(args, next++));
                } else if (f == 'q') {
                    String value = arg(args, next++);
                    out.append(value == null ? "" : value.replace("'", "''"));
                } else if (f == 's') {
                    String value = arg(args, next++);
                    out.append(value == null ? "" : value);
                } else if (f == '%') {
                    out.append('%');
                } else {
                    out.append(c).append(f);
                }
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String arg(String[] args, int index) {
        return index < args.length ? args[index] : null;
    }
}
