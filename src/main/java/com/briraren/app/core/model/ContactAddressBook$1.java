package com.briraren.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This backs ContactAddressBook.CREATOR, the field Android requires to rebuild instances from a
 * Parcel.
 */
class ContactAddressBook$1 implements Parcelable.Creator {
    ContactAddressBook$1() {
    }

    @Override
    public final ContactAddressBook createFromParcel(Parcel in) {
        return new ContactAddressBook(in);
    }

    @Override
    public final ContactAddressBook[] newArray(int size) {
        return new ContactAddressBook[size];
    }
}
