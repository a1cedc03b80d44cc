/*
 * Holds one ContactAddressBook, compared by value as a data class.
 */
package com.briraren.app.core.bus.event

import com.briraren.app.core.model.ContactAddressBook

data class AdditionnalDriverListUpdateEvent(
    val contactAddressBook: ContactAddressBook
)
