/*
 * Wraps a ciphered byte array so it can cross Android Parcel boundaries: writeToParcel writes the
 * array, and CREATOR rebuilds it through the Parcel constructor, which reads it back with
 * createByteArray.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

public class CipheredDataContainer implements Parcelable {

    public static final Creator<CipheredDataContainer> CREATOR = new Creator() {
        public final CipheredDataContainer createFromParcel(Parcel source) {
            return new CipheredDataContainer(source);
        }

        public final CipheredDataContainer[] newArray(int size) {
            return new CipheredDataContainer[size];
        }
    };
    private final byte[] data;


    public CipheredDataContainer(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show through.
     */
    public byte[] getData() {
        return data;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
    }

    public CipheredDataContainer(Parcel in) {
        this.data = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
