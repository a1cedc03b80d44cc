// Stand-in for the unserved ActiveAndroid ORM: the FROM part of a query; values are always bound, never spliced.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.Queries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only where, orderBy and the execute calls are here; ActiveAndroid's From also offers joins,
 * groupBy, having, limit and offset.
 */
public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private String where;
    private String orderBy;
    private final List<Object> args = new ArrayList<>();

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        Collections.addAll(this.args, args);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        if (delete) {
            Queries.delete(table, where, args.toArray());
            return null;
        }
        return Queries.select(table, where, orderBy, null, args.toArray());
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = Queries.select(table, where, orderBy, "1", args.toArray());
        return rows.isEmpty() ? null : rows.get(0);
    }
}
