// Stand-in for the unserved ActiveAndroid ORM: runs the query builder's SQL with bound arguments.
package com.activeandroid;

import java.util.List;

public final class Queries {
    public static <T extends Model> List<T> select(Class<? extends Model> type, String where, String orderBy, String limit, Object[] args) {
        TableInfo info = TableInfo.of(type);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.name);
        if (where != null) sql.append(" WHERE ").append(where);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return Model.query(info, sql.toString(), bind(args));
    }

    public static void delete(Class<? extends Model> type, String where, Object[] args) {
        TableInfo info = TableInfo.of(type);
        String sql = "DELETE FROM " + info.name + (where != null ? " WHERE " + where : "");
        ActiveAndroid.getDatabase().execSQL(sql, args.length == 0 ? new Object[0] : bind(args));
        TableInfo.evictAll(type);
    }

    private static String[] bind(Object[] args) {
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object value = TableInfo.toSql(args[i]);
            bound[i] = value == null ? null : value.toString();
        }
        return bound;
    }
}
