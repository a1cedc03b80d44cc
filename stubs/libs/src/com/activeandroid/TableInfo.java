// Stand-in for the unserved ActiveAndroid ORM: a Model class's table, columns, DDL and value conversions.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();
    /**
     * Unbounded, keyed by class name and id; ActiveAndroid keeps loaded models in an LruCache.
     */
    private static final Map<String, Model> CACHE = new HashMap<>();

    final Class<? extends Model> type;
    final String name;
    final String idName;
    final Map<Field, String> columns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                field.setAccessible(true);
                columns.put(field, column.name().isEmpty() ? field.getName() : column.name());
            }
        }
    }

    static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        // Each table is made on its first use here, whereas ActiveAndroid creates every model's
        // table when the database is created.
        if (CREATED.add(type)) info.create(ActiveAndroid.getDatabase());
        return info;
    }

    @SuppressWarnings("unchecked")
    private void create(SQLiteDatabase db) {
        StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
            .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> references = new ArrayList<>();
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            Class<?> t = entry.getKey().getType();
            Column column = entry.getKey().getAnnotation(Column.class);
            ddl.append(", ").append(entry.getValue()).append(' ').append(sqlType(t));
            if (column.unique()) ddl.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            if (Model.class.isAssignableFrom(t)) {
                TableInfo target = of((Class<? extends Model>) t);
                references.add("FOREIGN KEY(" + entry.getValue() + ") REFERENCES " + target.name + "(" + target.idName + ")"
                    + " ON DELETE " + column.onDelete().name().replace('_', ' ')
                    + " ON UPDATE " + column.onUpdate().name().replace('_', ' '));
            }
        }
        for (String reference : references) ddl.append(", ").append(reference);
        db.execSQL(ddl.append(')').toString());
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum()) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    static Object toSql(Object value) {
        if (value == null) return null;
        if (value instanceof Boolean) return (Boolean) value ? 1L : 0L;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Model) return ((Model) value).getId();
        return value;
    }

    ContentValues values(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            Object value = toSql(entry.getKey().get(model));
            String column = entry.getValue();
            if (value == null) values.putNull(column);
            else if (value instanceof Long) values.put(column, (Long) value);
            else if (value instanceof Integer) values.put(column, (Integer) value);
            else if (value instanceof Float) values.put(column, (Float) value);
            else if (value instanceof Double) values.put(column, (Double) value);
            else if (value instanceof byte[]) values.put(column, (byte[]) value);
            else values.put(column, value.toString());
        }
        return values;
    }

    static synchronized void cache(Model model) {
        CACHE.put(model.getClass().getName() + ":" + model.getId(), model);
    }

    static synchronized void evict(Model model) {
        CACHE.remove(model.getClass().getName() + ":" + model.getId());
    }

    static synchronized void evictAll(Class<?> type) {
        CACHE.keySet().removeIf(key -> key.startsWith(type.getName() + ":"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    <T extends Model> T load(Cursor cursor) throws ReflectiveOperationException {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(idName));
        T model;
        synchronized (TableInfo.class) {
            model = (T) CACHE.get(type.getName() + ":" + id);
        }
        if (model == null) {
            java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = (T) constructor.newInstance();
            model.setId(id);
            cache(model);
        }
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            Field field = entry.getKey();
            Class<?> t = field.getType();
            int index = cursor.getColumnIndex(entry.getValue());
            if (index < 0) continue;
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) field.set(model, null);
                continue;
            }
            Object value;
            if (t == String.class) value = cursor.getString(index);
            else if (t == long.class || t == Long.class) value = cursor.getLong(index);
            else if (t == int.class || t == Integer.class) value = cursor.getInt(index);
            else if (t == short.class || t == Short.class) value = cursor.getShort(index);
            else if (t == float.class || t == Float.class) value = cursor.getFloat(index);
            else if (t == double.class || t == Double.class) value = cursor.getDouble(index);
            else if (t == boolean.class || t == Boolean.class) value = cursor.getLong(index) != 0;
            else if (t == Date.class) value = new Date(cursor.getLong(index));
            else if (t == byte[].class) value = cursor.getBlob(index);
            else if (t.isEnum()) value = Enum.valueOf((Class) t, cursor.getString(index));
            else if (Model.class.isAssignableFrom(t)) value = Model.load((Class<? extends Model>) t, cursor.getLong(index));
            else throw new IllegalArgumentException("Unsupported column type " + t);
            field.set(model, value);
        }
        return model;
    }
}
