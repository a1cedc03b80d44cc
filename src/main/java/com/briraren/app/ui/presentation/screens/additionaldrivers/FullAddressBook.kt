/*
 * Holds contacts alongside a set of hash strings; the Set keeps each hash once.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import com.briraren.app.core.model.ContactAddressBook

data class FullAddressBook(
        val contacts: List<ContactAddressBook>,
        val sha1s: Set<String>,
)
