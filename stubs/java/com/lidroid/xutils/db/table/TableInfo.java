/*
 * Stand-in for the db part of xUtils (com.lidroid.xutils), which no registry serves here. Only the
 * members that the project calls, working for real over Android's own SQLite
 * (android.database.sqlite); every value goes to SQLite as a bound parameter.
 */
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of an entity class: its name (@Table or the class name), its id column (@Id, else a
 * field named "id" or "_id") and its columns: every non-static, non-transient field of a simple
 * type (numbers, boolean, char, String, byte[]), named by @Column or by the field name. Fields of
 * other types are not stored.
 */
public class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

    private final Class<?> entityType;
    private final String tableName;
    private Field idField;
    private String idColumn;
    private final Map<String, Field> columns = new LinkedHashMap<String, Field>();

    public static synchronized TableInfo get(Class<?> entityType) {
        TableInfo info = CACHE.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            CACHE.put(entityType, info);
        }
        return info;
    }

    private TableInfo(Class<?> entityType) {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        tableName = (table != null && table.name().length() > 0) ? table.name() : entityType.getName().replace('.', '_');
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Collections.reverse(chain);
        Field namedId = null;
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !isSimpleType(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                Id id = f.getAnnotation(Id.class);
                if (id != null) {
                    idField = f;
                    idColumn = id.column().length() > 0 ? id.column() : f.getName();
                    continue;
                }
                if (namedId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                    namedId = f;
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                columns.put(column != null && column.column().length() > 0 ? column.column() : f.getName(), f);
            }
        }
        if (idField == null && namedId != null) {
            idField = namedId;
            idColumn = namedId.getName();
        } else if (namedId != null) {
            columns.put(namedId.getName(), namedId);
        }
    }

    /**
     * java.util.Date and java.sql.Date fields are not simple here, so they get no column and are
     * neither saved nor read back. xUtils itself stores them through its column converters.
     */
    private static boolean isSimpleType(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == byte[].class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class
                || t == Double.class || t == Character.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdColumn() {
        return idColumn;
    }

    public boolean hasId() {
        return idField != null;
    }

    /** Whether SQLite assigns the key: an int or long id that holds 0. */
    public boolean isAutoIncrement(Object entity) {
        if (idField == null) {
            return false;
        }
        Class<?> t = idField.getType();
        if (t == int.class || t == long.class || t == Integer.class || t == Long.class) {
            Object v = getIdValue(entity);
            return v == null || ((Number) v).longValue() == 0;
        }
        return false;
    }

    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        boolean first = true;
        if (idField != null) {
            Class<?> t = idField.getType();
            boolean integral = t == int.class || t == long.class || t == Integer.class || t == Long.class;
            sb.append('"').append(idColumn).append('"').append(integral ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(t) + " PRIMARY KEY");
            first = false;
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
            first = false;
        }
        return sb.append(')').toString();
    }

    public Object getIdValue(Object entity) {
        try {
            return idField == null ? null : idField.get(entity);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public void setIdValue(Object entity, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(entity, (int) id);
            } else if (t == long.class || t == Long.class) {
                idField.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            // leave the id as it is
        }
    }

    /** Column values of the entity; the id is included unless SQLite assigns it. */
    public ContentValues toContentValues(Object entity, boolean withId, String... onlyColumns) {
        ContentValues values = new ContentValues();
        if (withId && idField != null) {
            put(values, idColumn, getIdValue(entity));
        }
        List<String> only = null;
        if (onlyColumns != null && onlyColumns.length > 0) {
            only = new ArrayList<String>();
            Collections.addAll(only, onlyColumns);
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (only != null && !only.contains(e.getKey())) {
                continue;
            }
            try {
                put(values, e.getKey(), e.getValue().get(entity));
            } catch (IllegalAccessException ex) {
                // not readable: not stored
            }
        }
        return values;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Integer) {
            values.put(key, (Integer) v);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Short) {
            values.put(key, (Short) v);
        } else if (v instanceof Byte) {
            values.put(key, (Byte) v);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float) {
            values.put(key, (Float) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else if (v instanceof Character) {
            values.put(key, String.valueOf(v));
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, String.valueOf(v));
        }
    }

    /** A new entity filled from the cursor's current row. */
    @SuppressWarnings("unchecked")
    public <T> T fromCursor(Cursor cursor) {
        T entity;
        try {
            Constructor<?> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            entity = (T) ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no default constructor: " + entityType.getName(), e);
        }
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            Field f = idColumn != null && idColumn.equals(names[i]) ? idField : columns.get(names[i]);
            if (f == null) {
                continue;
            }
            try {
                f.set(entity, read(cursor, i, f.getType()));
            } catch (Exception e) {
                // a value that does not fit the field is left at its default
            }
        }
        return entity;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            if (t == boolean.class) {
                return false;
            }
            if (t == char.class) {
                return (char) 0;
            }
            if (t.isPrimitive()) {
                return t == float.class || t == double.class ? (Object) (t == float.class ? (Object) 0f : (Object) 0d)
                        : (Object) castLong(0, t);
            }
            return null;
        }
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == byte[].class) {
            return c.getBlob(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s == null || s.length() == 0 ? (char) 0 : s.charAt(0);
        }
        return castLong(c.getLong(i), t);
    }

    private static Object castLong(long v, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return (int) v;
        }
        if (t == short.class || t == Short.class) {
            return (short) v;
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) v;
        }
        return v;
    }
}
