// Stand-in for the unserved ActiveAndroid ORM: SELECT * FROM a Model's table, with the caller's clauses and bound arguments.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
