/*
 * Events for the additional-driver screens: AddContact carries one ContactAddressBook, and None is
 * the placeholder when no event is pending.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import com.briraren.app.core.model.ContactAddressBook

// Events
sealed class AdditionalDriverEvent {
        data class AddContact(val contactAddressBook: ContactAddressBook) :
                AdditionalDriverEvent()

        data object None : AdditionalDriverEvent()
}
