package com.briraren.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This backs VirtuoContact.CREATOR, the field Android looks up to rebuild instances.
 */
class VirtuoContact$1 implements Parcelable.Creator {
    VirtuoContact$1() {
    }

    @Override
    public final VirtuoContact createFromParcel(Parcel source) {
        return new VirtuoContact(source);
    }

    @Override
    public final VirtuoContact[] newArray(int size) {
        return new VirtuoContact[size];
    }
}
