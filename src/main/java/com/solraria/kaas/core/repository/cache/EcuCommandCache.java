/*
 * Implements EcuCommandStore by forwarding to the EcuCommandDao fetched from the repository
 * database when constructed. Writes run synchronously on the caller's thread, while getAllCommands
 * wraps the DAO read in a Single so the query runs only on subscription, once per subscriber.
 * Parceling writes nothing, and unparceling builds a new instance bound to the database from
 * RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.dao.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class EcuCommandCache implements EcuCommandStore {
    public static final Parcelable.Creator<EcuCommandCache> CREATOR = new Parcelable.Creator() {
        public EcuCommandCache createFromParcel(Parcel in) {
            return new EcuCommandCache();
        }


        public EcuCommandCache[] newArray(int size) {
            return new EcuCommandCache[size];
        }
    };
    private final EcuCommandDao delegate;

    @Inject
    public EcuCommandCache(RepositoryDatabase database) {
        delegate = database.ecuCommandDao();
    }

    public EcuCommandCache() {
        this(RepositoryDatabaseInstance.INSTANCE.getRepositoryDatabase());
    }

    @Override
    public void insertCommands(com.solraria.kaas.core.repository.entity.EcuCommandEntity... encodedCommands) {
        delegate.insert(encodedCommands);
    }

    @Override
    public void clearCommands() {
        delegate.deleteAll();
    }

    @Override
    public Single<List<com.solraria.kaas.core.repository.entity.EcuCommandEntity>> getAllCommands() {
        // SingleFromCallable calls getAll on the subscribing thread; if getAll throws, the Single
        // signals that error, and RxJava turns a null result into a NullPointerException error.
        return new SingleFromCallable<>(delegate::getAll);
    }

    @Override
    public void deleteCommands(com.solraria.kaas.core.repository.entity.EcuCommandEntity... encodedCommands) {
        delegate.delete(encodedCommands);
    }

    // no op
    public int describeContents() {
        return 0;
    }

    // no op
    public void writeToParcel(Parcel dest, int flags) {
    }
}
