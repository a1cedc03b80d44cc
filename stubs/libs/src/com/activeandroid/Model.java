// Stand-in for the unserved ActiveAndroid ORM: a row of a table, saved and deleted with parameterised SQL.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /**
     * Unlike ActiveAndroid, saving and deleting send no content-change notification.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        try {
            if (mId == null) {
                mId = db.insert(info.name, null, info.values(this));
            } else {
                db.update(info.name, info.values(this), info.idName + "=?", new String[]{String.valueOf(mId)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        TableInfo.cache(this);
        return mId;
    }

    public final void delete() {
        if (mId == null) return;
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase().delete(info.name, info.idName + "=?", new String[]{String.valueOf(mId)});
        TableInfo.evict(this);
    }

    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return query(TableInfo.of(type), "SELECT * FROM " + TableInfo.of(type).name + " WHERE " + foreignKey + "=?", new String[]{String.valueOf(mId)});
    }

    /**
     * Package-private here; ActiveAndroid's Model.load is public.
     */
    static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.of(type);
        List<T> rows = query(info, "SELECT * FROM " + info.name + " WHERE " + info.idName + "=?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    static <T extends Model> List<T> query(TableInfo info, String sql, String[] args) {
        List<T> rows = new java.util.ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) rows.add(info.load(cursor));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
