/*
 * Turns an RTC sync network response into an RtcSyncPrivate by chaining two conversions.
 * EcuCommandMapper first turns the response's ECU message into an entity command, and
 * EcuMessageMapper then turns that into an EcuMessagePrivate. Both mappers are injected and kept
 * as fields, but toRtcSync uses their static methods. In parcel form the two mappers are written
 * and read back in the same order.
 */
package com.solraria.kaas.core.repository.net.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageMapper;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuCommandPrivate implements Parcelable {
  private final EcuCommandMapper mapper;
  private final EcuMessageMapper ecuMessageMapper;

  @Inject public EcuCommandPrivate(
      EcuCommandMapper mapper,
      EcuMessageMapper ecuMessageMapper
  ) {
    this.mapper = mapper;
    this.ecuMessageMapper = ecuMessageMapper;
  }

  /**
   * Returns null for a null response. A non-null response whose ECU message is null still yields
   * an RtcSyncPrivate, which wraps whatever EcuMessageMapper.map returns for the null command.
   */
  public RtcSyncPrivate toRtcSync(GetRtcSyncJsonResponse response) {
    RtcSyncPrivate rtcSync = null;
    if (response != null) {
      EcuMessagePrivate ecuMessage = EcuMessageMapper.map(EcuCommandMapper.toEcuCommand(response.getEcuMessageJson()));
      rtcSync = new RtcSyncPrivate(ecuMessage);
    }
    return rtcSync;
  }

  public static final Parcelable.Creator<EcuCommandPrivate> CREATOR = new Creator<EcuCommandPrivate>() {
    @Override
    public EcuCommandPrivate createFromParcel(Parcel source) {
      return new EcuCommandPrivate(source);
    }

    @Override
    public EcuCommandPrivate[] newArray(int size) {
      return new EcuCommandPrivate[size];
    }
  };

  /**
   * Reads the fields in the order writeToParcel wrote them, mapper first and then
   * ecuMessageMapper; changing either order breaks the round trip.
   */
  public EcuCommandPrivate(Parcel in) {
    mapper = in.readParcelable(EcuCommandMapper.class.getClassLoader());
    ecuMessageMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.mapper, flags);
    dest.writeParcelable(this.ecuMessageMapper, flags);
  }
}
