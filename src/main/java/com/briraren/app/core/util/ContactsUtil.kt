/*
 * Reads the device address book and returns ContactAddressBook entries for contacts that have at
 * least one phone number that can be formatted. getFullContactList walks phone rows sorted by
 * display name and filters out names that are numeric, blank or equal to the photo id column. For
 * each remaining row it queries that contact's numbers, converts each to E.164 and pairs it with
 * its SHA-1 hash. The whole read runs on the IO dispatcher under a 60-second timeout. A contact is
 * dropped entirely when any of its numbers equals userNumber.
 */
package com.briraren.app.core.util

import android.content.ContentUris
import android.content.Context
import android.provider.ContactsContract
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.briraren.app.core.model.ContactAddressBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class ContactsUtil {
    companion object {
        suspend fun getFullContactList(context: Context, userNumber: String): List<ContactAddressBook> {
            // If the read takes longer than 60,000 ms, withTimeout throws
            // TimeoutCancellationException to the caller, so no partial list is returned.
            return withTimeout(60_000) {
                withContext(Dispatchers.IO) {
                    val contactList: MutableList<ContactAddressBook> = mutableListOf()
                    var currentContact: ContactAddressBook

                    val phones = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    val projection = arrayOf(
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                    )
                    // COLLATE LOCALIZED orders the names by the device locale's collation rules
                    // rather than by raw byte order.
                    val sortOrder = "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} COLLATE LOCALIZED ASC"
                    val cursor = context.contentResolver.query(phones, projection, null, null, sortOrder)

                    // A null cursor or one with zero rows falls through to the else branch and
                    // yields an empty list.
                    if ((cursor != null) && (cursor.count != 0)) {
                        cursor.use {
                            if (it.moveToFirst()) {
                                do {
                                    // Contact name is a number, skipping
                                    try {
                                        // Spaces are removed before parsing, so a name like "555
                                        // 1234" becomes "5551234", parses as an Int and is
                                        // skipped; "+33612345678" overflows Int, so toIntOrNull
                                        // gives null and the name is kept.
                                        if (it.getString(1)?.replace(" ", "")?.toIntOrNull() != null) {
                                            // Inside do-while, continue jumps to the moveToNext()
                                            // condition, so the loop still advances to the next
                                            // row.
                                            continue
                                        }
                                    } catch (e: NumberFormatException) {
                                        // not a number, keep the contact
                                    }

                                    // Contact name is blank or same as photo id, skipping
                                    if (it.getString(1).isNullOrBlank() || it.getString(1) == it.getString(2)) {
                                        continue
                                    }

                                    // The same id string is used in the per-contact selection, as
                                    // the entry id and to build the contact URI.
                                    val contactId = it.getInt(0).toString()
                                    val numbers: MutableList<ContactAddressBook.PhoneNumber>? = withContext(Dispatchers.IO) {
                                        val numbersContact: MutableList<ContactAddressBook.PhoneNumber> = mutableListOf()
                                        var currentPhoneNumber: ContactAddressBook.PhoneNumber
                                        var countryCodeNumber: String? = null

                                        try {
                                            val phoneNumberUtil = PhoneNumberUtil.getInstance()
                                            // The region comes from the user's own number: for
                                            // example "+33…" parses to country code 33, which maps
                                            // to "FR". Parsing with a null region needs a leading
                                            // plus sign.
                                            countryCodeNumber = phoneNumberUtil.getRegionCodeForCountryCode(
                                                phoneNumberUtil.parse(userNumber, null).countryCode
                                            )
                                        } catch (e: Exception) {
                                            // the user's number could not be parsed, numbers are formatted without a default region
                                        }

                                        // Passing a null projection returns all columns, so NUMBER
                                        // is located by name below instead of by position.
                                        val phonesContact = context.contentResolver.query(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = $contactId",
                                            null,
                                            null
                                        )
                                        phonesContact?.use {
                                            while (it.moveToNext()) {
                                                val index = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                                if (index != -1) {
                                                    val number = it.getString(index)
                                                    if (number.isNullOrBlank()) {
                                                        continue
                                                    }
                                                    // The first attempt passes no region, which can only
                                                    // handle numbers that carry their own country code.
                                                    // On null, the call is retried with the user's
                                                    // region so that local numbers can still be
                                                    // formatted.
                                                    var e164 = VirtuoPhoneNumberUtil.formatNumberToE164(number, null)
                                                    if (e164 == null) {
                                                        e164 = VirtuoPhoneNumberUtil.formatNumberToE164(number, countryCodeNumber)
                                                    }
                                                    // PhoneNumber is the same as user, skipping the contact
                                                    if (e164 == userNumber) {
                                                        // Returning null here makes numbers null, and the
                                                        // isNullOrEmpty check below then skips the whole
                                                        // contact.
                                                        return@withContext null
                                                    }
                                                    if (e164 != null) {
                                                        currentPhoneNumber = ContactAddressBook.PhoneNumber(
                                                            e164,
                                                            AndroidUtil.sha1(e164)
                                                        )
                                                        // PhoneNumber equality decides duplicates, so two
                                                        // raw spellings that format to the same E.164 value
                                                        // are stored once.
                                                        if (!numbersContact.contains(currentPhoneNumber)) {
                                                            numbersContact.add(currentPhoneNumber)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        numbersContact
                                    }
                                    // Contact has no number, skipping
                                    if (numbers.isNullOrEmpty()) {
                                        continue
                                    }

                                    // The contact URI is built only if the id parses as a Long.
                                    // The last argument holds the hash only when the contact has
                                    // exactly one number and is null otherwise.
                                    currentContact = ContactAddressBook(
                                        contactId,
                                        ArrayList(numbers),
                                        it.getString(1),
                                        contactId.toLongOrNull()?.let { cId ->
                                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cId).toString()
                                        },
                                        if (numbers.size == 1) numbers[0].sha1 else null
                                    )

                                    currentContact.let {
                                        contactList.add(it)
                                    }
                                } while (it.moveToNext())
                            }
                        }
                    } else {
                        return@withContext emptyList()
                    }

                    // The list keeps the cursor's name order, because entries are appended as rows
                    // are read.
                    contactList
                }
            }
        }
    }
}
