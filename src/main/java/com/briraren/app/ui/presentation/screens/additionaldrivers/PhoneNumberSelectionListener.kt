package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.content.DialogInterface
import com.briraren.app.core.model.ContactAddressBook

/** The number picked for a contact that has several: the contact is selected with that number. */
class PhoneNumberSelectionListener(
    private val contact: ContactAddressBook,
    private val phoneNumbers: List<ContactAddressBook.PhoneNumber>,
    private val proxy: AdditionalDriversViewProxy,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        contact.sha1 = phoneNumbers[which].sha1
        contact.selected = true
        proxy.onContactSelectionChanged(contact)
    }
}
