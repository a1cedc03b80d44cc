package com.briraren.app.core.model

import com.briraren.app.core.model.server.Booking

/**
 * A null receiver yields an empty list; emails come first flagged true, then phones flagged false.
 */
fun Booking.AdditionalDriver?.toAddressBook(): List<ContactAddressBook> {
    if (this == null) return emptyList()

    return mutableListOf<ContactAddressBook>().also {
        emails.forEach { email ->
            it.add(ContactAddressBook(email, null, true))
        }
        phones.forEach { phone ->
            it.add(ContactAddressBook(phone, null, false))
        }
    }
}
