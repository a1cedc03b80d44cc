package com.briraren.app.core.model

import com.briraren.app.core.model.server.Booking

/**
 * A null receiver yields an empty list; the active drivers (app users) come first, flagged true,
 * then the pending invitations, flagged false.
 */
fun Booking.AdditionalDriver?.toAddressBook(): List<ContactAddressBook> {
    if (this == null) return emptyList()

    return mutableListOf<ContactAddressBook>().also {
        actives.orEmpty().forEach { contact ->
            it.add(ContactAddressBook(contact, emptyList(), true))
        }
        pendings.orEmpty().forEach { contact ->
            it.add(ContactAddressBook(contact, emptyList(), false))
        }
    }
}
