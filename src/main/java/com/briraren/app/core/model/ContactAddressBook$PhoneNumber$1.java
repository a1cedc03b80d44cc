package com.briraren.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This backs PhoneNumber.CREATOR, which createTypedArrayList needs to rebuild the phone number
 * list.
 */
class ContactAddressBook$PhoneNumber$1 implements Parcelable.Creator {
    ContactAddressBook$PhoneNumber$1() {
    }

    @Override
    public final ContactAddressBook.PhoneNumber createFromParcel(Parcel in) {
        return new ContactAddressBook.PhoneNumber(in);
    }

    @Override
    public final ContactAddressBook.PhoneNumber[] newArray(int size) {
        return new ContactAddressBook.PhoneNumber[size];
    }
}
