/*
 * Pulls the ECU message out of a clock synchronisation response, copies its id, serial number,
 * encoded content and device id into an EcuMessagePrivate, and wraps that in an RtcSyncPrivate.
 */
package com.solraria.kaas.core.repository.net.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;

/** Maps the KaaS API's clock message for a device (a GetRtcSyncJsonResponse) to an RtcSyncPrivate. */
public class RtcSyncMapper implements Parcelable {

    public RtcSyncPrivate apply(Object response) {
        // The argument must be a GetRtcSyncJsonResponse or the cast throws ClassCastException; a
        // response with no ECU message throws NullPointerException on the first copy.
        EcuMessageJson json = ((GetRtcSyncJsonResponse) response).getEcuMessageJson();
        EcuMessagePrivate message = new EcuMessagePrivate();
        message.setId(json.getId());
        message.setSerialNumber(json.getSerialNumber());
        message.setEncodedMessage(json.getEncodedMessage());
        message.setSharedDeviceId(json.getSharedDeviceId());
        return new RtcSyncPrivate(message);
    }

    public RtcSyncMapper() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RtcSyncMapper> CREATOR = new Creator<RtcSyncMapper>() {
        @Override
        public RtcSyncMapper createFromParcel(Parcel source) {
            return new RtcSyncMapper();
        }

        @Override
        public RtcSyncMapper[] newArray(int size) {
            return new RtcSyncMapper[size];
        }
    };
}
