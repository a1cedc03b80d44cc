/*
 * Generic find, insert, update and delete contract that the entity DAOs implement per type.
 */
package com.callebex.sdk.database.dao;

import androidx.annotation.NonNull;

import java.util.List;

public interface Dao<T> {
    List<T> findAll();

    T findById(final long id);

    Long insert(@NonNull final T entity);

    void update(@NonNull final T entity);

    void delete(@NonNull final T entity);
}
