/*
 * Routes ECU command work (clearing, sending, fetching and syncing) to a data store that the
 * injected factory is asked for on every call. Each method returns the store's result directly, so
 * the factory is the only state kept here. A repository can also be written to an Android Parcel
 * and rebuilt from one; only the factory travels, so it must be Parcelable.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.data.datastore.EcuCommandDataStoreFactory;
import com.solraria.kaas.core.repository.entity.EcuCommandEntity;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Singleton
public class EcuCommandDataRepository implements EcuCommandRepository {

  private final EcuCommandDataStoreFactory ecuCommandDataStoreFactory;

  @Inject
  public EcuCommandDataRepository(EcuCommandDataStoreFactory ecuCommandDataStoreFactory) {
    this.ecuCommandDataStoreFactory = ecuCommandDataStoreFactory;
  }

  @Override
  public void evictAll() {
    // Runs synchronously and returns nothing, so callers get no completion signal beyond the call
    // returning.
    ecuCommandDataStoreFactory.createDataStore().clear();
  }

  @Override
  public Single<Boolean> sendEcuCommands(List<EcuCommandPrivate> ecuCommands) {
    return ecuCommandDataStoreFactory.createDataStore().send(ecuCommands);
  }

  @Override
  public Single<List<EcuCommandEntity>> getAll() {
    return ecuCommandDataStoreFactory.createDataStore().fetchAll();
  }

  @Override
  public Single<Boolean> syncUpEcuCommands() {
    return ecuCommandDataStoreFactory.createDataStore().sync();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The factory is the single value written; the Parcel constructor below must read exactly this
    // one value back.
    out.writeParcelable(ecuCommandDataStoreFactory, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<EcuCommandDataRepository> CREATOR = new Parcelable.Creator<EcuCommandDataRepository>() {

    public EcuCommandDataRepository createFromParcel(Parcel source) {
      return new EcuCommandDataRepository(source);
    }

    public EcuCommandDataRepository[] newArray(int size) {
      return new EcuCommandDataRepository[size];
    }

  };

  public EcuCommandDataRepository(Parcel in) {
    // Uses the factory class's loader so the Parcel can find the factory's Parcelable creator when
    // rebuilding.
    this.ecuCommandDataStoreFactory = in.readParcelable(EcuCommandDataStoreFactory.class.getClassLoader());
  }
}
