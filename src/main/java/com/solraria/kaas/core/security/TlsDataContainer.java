/*
 * Carries bytes received from a TLS channel and makes them Parcelable, writing the payload as a
 * single byte array that the Parcel constructor, reached through CREATOR, reads back.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Container used to store data received through from the TLS UID.
 */
public class TlsDataContainer implements Parcelable {

    public static final Creator<TlsDataContainer> CREATOR = new Creator() {
        public final TlsDataContainer createFromParcel(Parcel source) {
            return new TlsDataContainer(source);
        }

        public final TlsDataContainer[] newArray(int size) {
            return new TlsDataContainer[size];
        }
    };
    private final byte[] payload;


    /**
     * With no arguments the payload is an empty array; the stored array is the caller's own, not a
     * copy.
     */
    public TlsDataContainer(byte... payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.payload);
    }

    public TlsDataContainer(Parcel in) {
        this.payload = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
