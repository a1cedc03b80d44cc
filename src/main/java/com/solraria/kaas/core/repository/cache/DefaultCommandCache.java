/*
 * Implements the private ECU command store as a thin pass-through to the EcuCommandPrivateDao
 * taken from the repository database at construction. List arguments are copied into arrays for
 * the DAO's insert and delete, and reads return the DAO's Flowables directly. Parceling carries no
 * state: unparceling builds a fresh instance that fetches its database from
 * RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DefaultCommandCache implements CommandCache {
    /**
     * Recreates the cache through the no-argument constructor, so nothing is read from the Parcel;
     * the new instance is bound to whatever database RepositoryDatabaseInstance returns.
     */
    public static final Parcelable.Creator<DefaultCommandCache> CREATOR = new Parcelable.Creator() {
        public DefaultCommandCache createFromParcel(Parcel in) {
            return new DefaultCommandCache();
        }


        public DefaultCommandCache[] newArray(int size) {
            return new DefaultCommandCache[size];
        }
    };
    private final com.solraria.kaas.core.repository.cache.dao.EcuCommandPrivateDao delegate;

    /**
     * Used by dependency injection; the DAO is obtained once here and kept for the object's
     * lifetime.
     */
    @Inject
    public DefaultCommandCache(RepositoryDatabase database) {
        delegate = database.ecuCommandPrivateDao();
    }

    public DefaultCommandCache() {
        this(RepositoryDatabaseInstance.INSTANCE.getRepositoryDatabase());
    }

    @Override
    public Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> observeByKey(String key) {
        return delegate.observeByKey(key);
    }

    @Override
    public void insertAll(List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> privateEcuCommands) {
        // toArray fills a presized array, so an empty list becomes a zero-length array passed
        // straight to the DAO.
        delegate.insert(privateEcuCommands.toArray(new com.solraria.kaas.core.repository.entity.EcuCommandPrivate[privateEcuCommands.size()]));
    }

    @Override
    public void clear() {
        delegate.deleteAll();
    }

    @Override
    public Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> observeAll() {
        return delegate.observeAll();
    }

    @Override
    public void deleteAll(List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> privateEcuCommands) {
        delegate.delete(privateEcuCommands.toArray(new com.solraria.kaas.core.repository.entity.EcuCommandPrivate[privateEcuCommands.size()]));
    }

    // no op
    public int describeContents() {
        return 0;
    }

    // no op
    public void writeToParcel(Parcel dest, int flags) {
    }
}
