// Stand-in for the unserved ActiveAndroid ORM: DELETE FROM a Model's table, with the caller's clause and bound arguments.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
