/*
 * Carries bytes received from a DESFire channel and makes them Parcelable: the payload is written
 * as one byte array and read back with createByteArray by the Parcel constructor that CREATOR
 * calls.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Container used to store data received through from the DESFire UID.
 */
public class DesfireDataContainer implements Parcelable {

    public static final Creator<DesfireDataContainer> CREATOR = new Creator() {
        public final DesfireDataContainer createFromParcel(Parcel source) {
            return new DesfireDataContainer(source);
        }

        public final DesfireDataContainer[] newArray(int size) {
            return new DesfireDataContainer[size];
        }
    };
    private final byte[] payload;


    /**
     * Called with no bytes this stores an empty array; passed a null array it stores null, which
     * Parcel writes and restores as null.
     */
    public DesfireDataContainer(byte... payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.payload);
    }

    public DesfireDataContainer(Parcel in) {
        this.payload = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
