/*
 * Stand-in for the db part of xUtils (com.lidroid.xutils), which no registry serves here. Only the
 * members that the project calls, working for real over Android's own SQLite
 * (android.database.sqlite); every value goes to SQLite as a bound parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A SQL statement and the values bound to its '?' placeholders, in order. */
public class SqlInfo {

    private String sql;
    private final List<Object> bindArgs = new ArrayList<Object>();

    public SqlInfo() {
    }

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        addBindArgs(bindArgs);
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addBindArg(Object arg) {
        bindArgs.add(arg);
    }

    public void addBindArgs(Object... args) {
        if (args != null) {
            for (Object arg : args) {
                bindArgs.add(arg);
            }
        }
    }

    public Object[] getBindArgs() {
        return bindArgs.toArray();
    }

    /** The bound values as strings, for rawQuery (null stays null, booleans become 1/0). */
    public String[] getBindArgsAsStrArray() {
        String[] result = new String[bindArgs.size()];
        for (int i = 0; i < result.length; i++) {
            Object arg = bindArgs.get(i);
            if (arg == null) {
                result[i] = null;
            } else if (arg instanceof Boolean) {
                result[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                result[i] = String.valueOf(arg);
            }
        }
        return result;
    }
}
