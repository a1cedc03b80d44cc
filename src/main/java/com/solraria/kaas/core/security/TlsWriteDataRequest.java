/*
 * Wraps the byte payload of a TLS write so it can be passed as an Android Parcelable.
 * writeToParcel writes the array as a single length-prefixed block, and the Parcel constructor,
 * reached through CREATOR, reads it back with createByteArray, so the two must stay in step.
 * Equality and hashing depend on the array's contents.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * The payload of a TLS write request, managed as a byte array.
 */
public class TlsWriteDataRequest implements Parcelable {

    /**
     * The static field the Android framework reads to rebuild instances, and arrays of them, from
     * a Parcel.
     */
    public static final Parcelable.Creator<TlsWriteDataRequest> CREATOR = new Parcelable.Creator<TlsWriteDataRequest>() {
        @Override
        public TlsWriteDataRequest createFromParcel(Parcel in) {
            return new TlsWriteDataRequest(in);
        }

        @Override
        public TlsWriteDataRequest[] newArray(int size) {
            return new TlsWriteDataRequest[size];
        }
    };
    private final byte[] payload;

    /**
     * Keeps the caller's array reference, so later changes to that array show through getPayload,
     * equals and hashCode.
     */
    private TlsWriteDataRequest(byte... payload) {
        this.payload = payload;
    }

    public static TlsWriteDataRequest build(byte... payload) {
        return new TlsWriteDataRequest(payload);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        TlsWriteDataRequest that = (TlsWriteDataRequest) other;
        // Compares contents, so two requests holding separately allocated arrays {1, 2} are equal.
        return Arrays.equals(payload, that.payload);
    }

    /**
     * Returns the stored array itself; mutating it changes this request's hash code, which breaks
     * lookups if the request is held in a hash-based collection.
     */
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(payload);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(payload);
    }

    /**
     * Must read in the same order writeToParcel writes, which here is one byte array.
     */
    public TlsWriteDataRequest(Parcel in) {
        payload = in.createByteArray();
    }
}
