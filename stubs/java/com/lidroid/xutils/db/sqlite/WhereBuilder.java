/*
 * Stand-in for the db part of xUtils (com.lidroid.xutils), which no registry serves here. Only the
 * members that the project calls, working for real over Android's own SQLite
 * (android.database.sqlite); every value goes to SQLite as a bound parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause "column op ?" with its bound value. */
public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(columnName, op, value);
    }

    private WhereBuilder append(String columnName, String op, Object value) {
        clause.append('"').append(columnName).append('"');
        if (value == null && ("=".equals(op) || "==".equals(op))) {
            clause.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            clause.append(" IS NOT NULL");
        } else {
            // Unlike xUtils, IN and BETWEEN get no list form here; the value binds as one
            // parameter.
            clause.append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    public String getClause() {
        return clause.toString();
    }

    public List<Object> getArgs() {
        return args;
    }
}
