/*
 * Holds a contact's id, names, thumb, sha1, mobile, optional flags and three booleans, and moves
 * them through a Parcel. writeToParcel and the Parcel constructor must agree on one field order.
 * ContactFlags is nested inside that stream with its own four-byte layout. getPhoneNumbers exposes
 * the mobile as a list of zero or one entries.
 */
package com.briraren.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtuoContact implements Parcelable {
    public static final Creator<VirtuoContact> CREATOR = new VirtuoContactCreator();
    /**
     * May be null: writeParcelable accepts null and readParcelable then returns null, and
     * ContactAddressBook checks for this case.
     */
    public final ContactFlags flags;
    public final String id;
    public final boolean is_addable;
    public final boolean is_confirmation_needed;
    public final boolean is_requesting_key;
    public final String lastname;
    public final String firstname;
    public final String mobile;
    public final String name;
    public final String sha1;
    public final String thumb;

    /**
     * Four booleans stored as one byte each, in the order refused, validated, young, very young.
     */
    public static class ContactFlags implements Parcelable {
        public static final Creator<ContactFlags> CREATOR = new ContactFlagsCreator();
        public final boolean is_refused;
        public final boolean is_validated;
        public final boolean is_very_young_driver;
        public final boolean is_young_driver;

        /**
         * Any non-zero byte reads as true; the bytes must come in the order writeToParcel writes
         * them.
         */
        public ContactFlags(Parcel source) {
            boolean youngDriver;
            boolean veryYoungDriver = true;
            this.is_refused = source.readByte() != (byte) 0;
            this.is_validated = source.readByte() != (byte) 0;
            if (source.readByte() != (byte) 0) {
                youngDriver = true;
            } else {
                youngDriver = false;
            }
            this.is_young_driver = youngDriver;
            if (source.readByte() == (byte) 0) {
                veryYoungDriver = false;
            }
            this.is_very_young_driver = veryYoungDriver;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // veryYoungByte starts at 1 and drops to 0 when the flag is false, the same 1/0
            // encoding that flagByte uses for the first three flags.
            byte veryYoungByte = (byte) 1;
            byte flagByte;
            if (this.is_refused) {
                flagByte = (byte) 1;
            } else {
                flagByte = (byte) 0;
            }
            dest.writeByte(flagByte);
            if (this.is_validated) {
                flagByte = (byte) 1;
            } else {
                flagByte = (byte) 0;
            }
            dest.writeByte(flagByte);
            if (this.is_young_driver) {
                flagByte = (byte) 1;
            } else {
                flagByte = (byte) 0;
            }
            dest.writeByte(flagByte);
            if (!this.is_very_young_driver) {
                veryYoungByte = (byte) 0;
            }
            dest.writeByte(veryYoungByte);
        }

        static class ContactFlagsCreator implements Parcelable.Creator {
            ContactFlagsCreator() {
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
    }

    /**
     * Reads lastname before firstname and flags fourth, matching writeToParcel; reordering either
     * side shifts every later field, so, for example, swapping thumb and sha1 would silently
     * exchange their strings.
     */
    public VirtuoContact(Parcel source) {
        boolean flag;
        boolean requestingKey = true;
        this.id = source.readString();
        this.lastname = source.readString();
        this.firstname = source.readString();
        // Passing ContactFlags' class loader lets the nested Parcelable be loaded by its written
        // class name before the cast.
        this.flags = (ContactFlags) source.readParcelable(ContactFlags.class.getClassLoader());
        this.thumb = source.readString();
        this.sha1 = source.readString();
        this.name = source.readString();
        this.mobile = source.readString();
        // The three trailing bytes are is_addable, is_confirmation_needed and is_requesting_key,
        // each true when non-zero.
        if (source.readByte() != (byte) 0) {
            flag = true;
        } else {
            flag = false;
        }
        this.is_addable = flag;
        if (source.readByte() != (byte) 0) {
            flag = true;
        } else {
            flag = false;
        }
        this.is_confirmation_needed = flag;
        if (source.readByte() == (byte) 0) {
            requestingKey = false;
        }
        this.is_requesting_key = requestingKey;
    }

    /** The contact's phone numbers (its mobile, when it has one). */
    public java.util.List<String> getPhoneNumbers() {
        // Never returns null: a null or empty mobile gives an empty list, anything else gives a
        // one-element list, and neither list allows add or remove.
        return this.mobile == null || this.mobile.isEmpty()
                ? java.util.Collections.<String>emptyList()
                : java.util.Collections.singletonList(this.mobile);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The incoming flags are passed unchanged to the nested ContactFlags write.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // requestingKeyByte defaults to 1 and is cleared when is_requesting_key is false; it is
        // the last byte written.
        byte requestingKeyByte = (byte) 1;
        dest.writeString(this.id);
        dest.writeString(this.lastname);
        dest.writeString(this.firstname);
        dest.writeParcelable(this.flags, flags);
        dest.writeString(this.thumb);
        dest.writeString(this.sha1);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        byte flagByte;
        if (this.is_addable) {
            flagByte = (byte) 1;
        } else {
            flagByte = (byte) 0;
        }
        dest.writeByte(flagByte);
        if (this.is_confirmation_needed) {
            flagByte = (byte) 1;
        } else {
            flagByte = (byte) 0;
        }
        dest.writeByte(flagByte);
        if (!this.is_requesting_key) {
            requestingKeyByte = (byte) 0;
        }
        dest.writeByte(requestingKeyByte);
    }

    static class VirtuoContactCreator implements Parcelable.Creator {
        VirtuoContactCreator() {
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
}
