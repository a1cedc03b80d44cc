/*
 * Handles a pick in a phone-number dialog: it stores the chosen number's sha1 on the contact,
 * replaces the adapter entry when the view finds the contact, then reports the contact as clicked.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.content.DialogInterface
import com.briraren.app.core.model.ContactAddressBook

class ContactSelectionDialogListener(
    private val contact: ContactAddressBook,
    private val contacts: List<Any>,
    private val view: AdditionalDriversViewProxy
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, position: Int) {
        // position indexes contacts, which must hold PhoneNumber entries in the dialog's order.
        contact.sha1 = (contacts[position] as ContactAddressBook.PhoneNumber).sha1
        view.indexOfContact(contact)
            ?.let {
                view.contactsAdapter.items[it] = contact
            }

        (view.presenter as AdditionalDriversPresenter).onContactClicked(contact)
    }
}
