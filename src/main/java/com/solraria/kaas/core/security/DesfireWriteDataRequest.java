/*
 * Wraps the bytes for one DESFire write, built through build or from a Parcel, and compares by
 * array content so equal payloads make equal requests.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Request to write data through {@link DesfireCommunication#writeData}.
 */
public class DesfireWriteDataRequest implements Parcelable {

    public static final Creator<DesfireWriteDataRequest> CREATOR = new Creator() {
        public final DesfireWriteDataRequest createFromParcel(Parcel source) {
            return new DesfireWriteDataRequest(source);
        }

        public final DesfireWriteDataRequest[] newArray(int size) {
            return new DesfireWriteDataRequest[size];
        }
    };
    private final byte[] payload;

    /**
     * Private, so code outside this class creates requests only through build or the Parcel
     * constructor.
     */
    private DesfireWriteDataRequest(byte... payload) {
        this.payload = payload;
    }

    public static DesfireWriteDataRequest build(byte... payload) {
        return new DesfireWriteDataRequest(payload);
    }

    /**
     * Compares payload bytes, not array identity; two null payloads are equal, and a subclass
     * instance never equals a base instance because the classes must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DesfireWriteDataRequest that = (DesfireWriteDataRequest) o;
        return Arrays.equals(payload, that.payload);
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * Arrays.hashCode agrees with equals: equal contents give equal hashes, and a null payload
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(payload);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.payload);
    }

    public DesfireWriteDataRequest(Parcel in) {
        this.payload = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
