/*
 * Stand-in for the db part of xUtils (com.lidroid.xutils), which no registry serves here. Only the
 * members that the project calls, working for real over Android's own SQLite
 * (android.database.sqlite); every value goes to SQLite as a bound parameter.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

/** A SELECT over an entity's table: where terms, order and limit, built into a SqlInfo. */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    /** @param desc true for descending order */
    public Selector orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append('"').append(columnName).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public SqlInfo toSqlInfo() {
        SqlInfo info = new SqlInfo();
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(TableInfo.get(entityType).getTableName()).append('"');
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
            info.addBindArgs(whereBuilder.getArgs().toArray());
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        info.setSql(sql.toString());
        return info;
    }
}
