/*
 * Fetches an RTC sync result for a request by delegating to a data store that the injected factory
 * is asked for on every call. The repository can be written to an Android Parcel and rebuilt from
 * one, carrying only that factory.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.data.datastore.RtcSyncDataStoreFactory;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Singleton
public class RtcSyncDataRepository implements RtcSyncRepository {

  /**
   * The factory is the only state, so it is also the only value that parceling must preserve.
   */
  private final RtcSyncDataStoreFactory rtcSyncDataStoreFactory;

  @Inject
  public RtcSyncDataRepository(RtcSyncDataStoreFactory rtcSyncDataStoreFactory) {
    this.rtcSyncDataStoreFactory = rtcSyncDataStoreFactory;
  }

  @Override
  public Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest rtcSyncJsonRequest) {
    // Adds no caching or error handling, so the store's Single, errors included, reaches the
    // subscriber as is.
    return rtcSyncDataStoreFactory.createDataStore().fetchRtcSync(rtcSyncJsonRequest);
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The single value written here is read back by the Parcel constructor, so the two must stay
    // in step.
    out.writeParcelable(rtcSyncDataStoreFactory, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<RtcSyncDataRepository> CREATOR = new Parcelable.Creator<RtcSyncDataRepository>() {

    public RtcSyncDataRepository createFromParcel(Parcel source) {
      return new RtcSyncDataRepository(source);
    }

    public RtcSyncDataRepository[] newArray(int size) {
      return new RtcSyncDataRepository[size];
    }

  };

  public RtcSyncDataRepository(Parcel in) {
    // Uses the factory class's loader so the Parcel can find the factory's Parcelable creator.
    this.rtcSyncDataStoreFactory = in.readParcelable(RtcSyncDataStoreFactory.class.getClassLoader());
  }
}
