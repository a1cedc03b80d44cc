package com.briraren.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This backs ContactFlags.CREATOR, which readParcelable uses when rebuilding a VirtuoContact's
 * flags.
 */
class VirtuoContact$ContactFlags$1 implements Parcelable.Creator {
    VirtuoContact$ContactFlags$1() {
    }

    @Override
    public final VirtuoContact.ContactFlags createFromParcel(Parcel source) {
        return new VirtuoContact.ContactFlags(source);
    }

    @Override
    public final VirtuoContact.ContactFlags[] newArray(int size) {
        return new VirtuoContact.ContactFlags[size];
    }
}
