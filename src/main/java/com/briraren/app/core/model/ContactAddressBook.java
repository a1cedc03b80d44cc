/*
 * Represents one contact with its phone numbers, a status code and driver flags, built either from
 * raw values or from a VirtuoContact. fromAdditionalDriver turns a Booking.AdditionalDriver's
 * active and pending contacts into one list and marks only the actives with isVirtuoContact.
 * Equality is decided by sha1 and by the sha1s of this object's phone numbers, and instances
 * round-trip through a Parcel in a fixed field order.
 */
package com.briraren.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.briraren.app.core.model.server.Booking;
import com.briraren.app.core.util.VirtuoCollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ContactAddressBook implements Parcelable {
    public static final Creator<ContactAddressBook> CREATOR = new ContactAddressBookCreator();
    /**
     * These are the values stored in status: the raw-value constructor sets 0, and the
     * VirtuoContact constructor sets only 1, 2 or 3.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_REFUSED = 2;
    public static final int STATUS_VALIDATED = 3;
    @Expose(deserialize = false, serialize = false)
    public final boolean confirmationNeeded;
    public final String id;
    @Expose(deserialize = false, serialize = false)
    public final boolean isAddable;
    @Expose(deserialize = false, serialize = false)
    public final boolean isVeryYoungDriver;
    @Expose(deserialize = false, serialize = false)
    public final boolean isVirtuoContact;
    @Expose(deserialize = false, serialize = false)
    public final boolean isYoungDriver;
    public final String name;
    public final String pictureId;
    /**
     * Not final; together with selected and sha1, it is one of the fields that can be reassigned
     * after construction.
     */
    public List<PhoneNumber> phoneNumbers;
    /**
     * Neither value constructor sets it, so it starts false; only the Parcel constructor restores
     * a stored value.
     */
    public boolean selected;
    @Expose(deserialize = false, serialize = false)
    public String sha1;
    @Expose(deserialize = false, serialize = false)
    public final int status;

    /**
     * Equality and hash use only phoneNumber, so two entries with the same number but different
     * sha1 count as equal in sets or contains checks.
     */
    public static class PhoneNumber implements Parcelable {
        public static final Creator<PhoneNumber> CREATOR = new PhoneNumberCreator();
        public final String phoneNumber;
        public final String sha1;

        public PhoneNumber(String phoneNumber, String sha1) {
            this.phoneNumber = phoneNumber;
            this.sha1 = sha1;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PhoneNumber that = (PhoneNumber) o;
            if (this.phoneNumber != null) {
                return this.phoneNumber.equals(that.phoneNumber);
            }
            return that.phoneNumber == null;
        }

        @Override
        public final int hashCode() {
            return this.phoneNumber != null ? this.phoneNumber.hashCode() : 0;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor below: number first, then sha1.
            dest.writeString(this.phoneNumber);
            dest.writeString(this.sha1);
        }

        public PhoneNumber(Parcel in) {
            this.phoneNumber = in.readString();
            this.sha1 = in.readString();
        }

        static class PhoneNumberCreator implements Parcelable.Creator {
            PhoneNumberCreator() {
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
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactStatus {
    }

    /**
     * On this path there are no flags, status is STATUS_NONE, the entry is always addable and is
     * not a VirtuoContact; the list is stored as given, even if null.
     */
    public ContactAddressBook(String id, ArrayList<PhoneNumber> phoneNumbers, String name, String thumb, String sha1) {
        this.id = id;
        this.phoneNumbers = phoneNumbers;
        this.name = name;
        this.pictureId = thumb;
        this.sha1 = sha1;
        this.confirmationNeeded = false;
        this.isVeryYoungDriver = false;
        this.isYoungDriver = false;
        this.isVirtuoContact = false;
        this.isAddable = true;
        this.status = 0;
    }

    public ContactAddressBook(VirtuoContact contact, List<PhoneNumber> phoneNumbers, boolean isVirtuoContact) {
        boolean needed = false;
        this.id = contact.id;
        // A null or empty name falls back to firstname, a space, then lastname; for example, Ann
        // and Lee give "Ann Lee", and a null part becomes the text "null".
        if (TextUtils.isEmpty(contact.name)) {
            this.name = contact.firstname + " " + contact.lastname;
        } else {
            this.name = contact.name;
        }
        this.pictureId = contact.thumb;
        // A null or empty list is replaced by one PhoneNumber built from the contact's mobile and
        // sha1, so the list is never empty here; a non-empty list is kept by reference.
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            this.phoneNumbers = new ArrayList();
            this.phoneNumbers.add(new PhoneNumber(contact.mobile, contact.sha1));
        } else {
            this.phoneNumbers = phoneNumbers;
        }
        this.sha1 = contact.sha1;
        this.isVirtuoContact = isVirtuoContact;
        // Refused is checked before validated, so flags with both set give 2; null flags, or flags
        // with neither set, give STATUS_PENDING.
        if (contact.flags == null) {
            this.status = 1;
        } else if (contact.flags.is_refused) {
            this.status = 2;
        } else if (contact.flags.is_validated) {
            this.status = 3;
        } else {
            this.status = 1;
        }
        // The contact's is_addable applies only when isVirtuoContact is true; otherwise the entry
        // is always addable.
        if (isVirtuoContact) {
            this.isAddable = contact.is_addable;
        } else {
            this.isAddable = true;
        }
        // Null flags make both young-driver values false.
        this.isYoungDriver = contact.flags != null && contact.flags.is_young_driver;
        this.isVeryYoungDriver = contact.flags != null && contact.flags.is_very_young_driver;
        if (contact.is_confirmation_needed) {
            needed = true;
        }
        this.confirmationNeeded = needed;
    }

    /**
     * Returns a new list, empty for null input. Actives come first with isVirtuoContact true, then
     * pendings with false. Each entry gets a null phone list, so it ends up with a single number
     * from its mobile.
     */
    public static ArrayList<ContactAddressBook> fromAdditionalDriver(Booking.AdditionalDriver additionalDriver) {
        ArrayList<ContactAddressBook> contacts = new ArrayList();
        if (additionalDriver != null) {
            if (VirtuoCollectionUtils.Companion.isNotEmpty(additionalDriver.getActives())) {
                for (VirtuoContact contact : additionalDriver.getActives()) {
                    contacts.add(new ContactAddressBook(contact, null, true));
                }
            }
            if (VirtuoCollectionUtils.Companion.isNotEmpty(additionalDriver.getPendings())) {
                for (VirtuoContact contact2 : additionalDriver.getPendings()) {
                    contacts.add(new ContactAddressBook(contact2, null, false));
                }
            }
        }
        return contacts;
    }

    /**
     * This method and additionalDriversToContactAddressBookList only delegate to
     * fromAdditionalDriver.
     */
    public static ArrayList<ContactAddressBook> fromAdditionalDrivers(Booking.AdditionalDriver additionalDriver) {
        return fromAdditionalDriver(additionalDriver);
    }

    public static ArrayList<ContactAddressBook> additionalDriversToContactAddressBookList(Booking.AdditionalDriver additionalDriver) {
        return fromAdditionalDriver(additionalDriver);
    }

    @Override
    public final boolean equals(Object o) {
        boolean isSame;
        if (o instanceof ContactAddressBook) {
            ContactAddressBook that = (ContactAddressBook) o;
            // Equal sha1s, including both null, match at once. Otherwise only this object's phone
            // sha1s are compared with the other object's top-level sha1; for example, phones p1
            // and p2 here against that.sha1 p2 gives true, while the reverse call searches the
            // other object's phones instead.
            if (TextUtils.equals(that.sha1, this.sha1)) {
                return true;
            }
            if (this.phoneNumbers == null) {
                return false;
            }
            isSame = false;
            // The loop does not stop on a match, but isSame is only ever set to true, so any
            // single match decides the result.
            for (PhoneNumber phone : this.phoneNumbers) {
                if (TextUtils.equals(phone.sha1, that.sha1)) {
                    isSame = TextUtils.equals(phone.sha1, that.sha1);
                }
            }
            return isSame;
        }
        return false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order of the Parcel constructor, and booleans go as single
        // bytes 1 or 0; any change must be made in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pictureId);
        // A null list is written so that createTypedArrayList later returns null rather than an
        // empty list.
        dest.writeTypedList(this.phoneNumbers);
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeString(this.sha1);
        dest.writeByte((byte) (this.isVirtuoContact ? 1 : 0));
        dest.writeInt(this.status);
        dest.writeByte((byte) (this.isAddable ? 1 : 0));
        dest.writeByte((byte) (this.isYoungDriver ? 1 : 0));
        dest.writeByte((byte) (this.isVeryYoungDriver ? 1 : 0));
        dest.writeByte((byte) (this.confirmationNeeded ? 1 : 0));
    }

    public ContactAddressBook(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.pictureId = in.readString();
        this.phoneNumbers = in.createTypedArrayList(PhoneNumber.CREATOR);
        this.selected = in.readByte() != (byte) 0;
        this.sha1 = in.readString();
        this.isVirtuoContact = in.readByte() != (byte) 0;
        this.status = in.readInt();
        this.isAddable = in.readByte() != (byte) 0;
        this.isYoungDriver = in.readByte() != (byte) 0;
        this.isVeryYoungDriver = in.readByte() != (byte) 0;
        this.confirmationNeeded = in.readByte() != (byte) 0;
    }

    @Override
    public final String toString() {
        return "ContactAddressBook{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", pictureId='" + this.pictureId + '\'' + ", phoneNumbers=" + this.phoneNumbers + ", selected=" + this.selected + '}';
    }

    static class ContactAddressBookCreator implements Parcelable.Creator {
        ContactAddressBookCreator() {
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
}
