/*
 * Handles clicks for the additional drivers screen, choosing its behaviour by an integer mode and
 * casting its two untyped arguments to the types that mode needs. Mode 0 dismisses a dialog and
 * revalidates. Mode 1 submits the selected contacts. Mode 2 toggles a contact's selection. Any
 * other value forwards a tapped adapter row to the presenter.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.app.Dialog
import android.view.View
import com.briraren.app.core.model.ContactAddressBook

/**
 * The required types of first and second depend on switch; if they don't match, the click fails
 * with a ClassCastException.
 */
class AdditionalDriversClickListener(
    private val switch: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {

    /**
     * Builds mode 1 with the argument order swapped, so the contacts become first and the
     * presenter becomes second.
     */
    constructor(presenter: AdditionalDriversPresenter, contactsToAdd: ArrayList<ContactAddressBook>) :
        this(1, contactsToAdd, presenter)

    override fun onClick(view: View) {
        when (switch) {
            // The dialog is dismissed before validate(true) runs.
            0 -> {
                val dialog = first as Dialog
                val presenter = second as AdditionalDriversPresenter
                dialog.dismiss()
                presenter.validate(true)
            }

            1 -> {
                val presenter = second as AdditionalDriversPresenter
                val selectedContacts = first as List<ContactAddressBook>
                (presenter.dataProvider as AdditionalDriversDataProvider).submitAdditionalDrivers(selectedContacts)
            }

            2 -> {
                val contact = first as ContactAddressBook
                val view = second as AdditionalDriversViewProxy
                // Toggles the instance in place, so the view already sees the new state when it is
                // notified.
                contact.selected = !contact.selected
                view.onContactSelectionChanged(contact)
            }

            else -> {
                val view = first as AdditionalDriversViewProxy
                val holder = second as AdditionalDriversViewProxy.ContactsAdapter.ItemViewHolder
                // The chain below ignores a position outside the item list (for example -1) and
                // any item that is not a ContactAddressBook.
                val itemPosition = holder.position

                view.contactsAdapter.items
                    .getOrNull(itemPosition)
                    ?.takeIf { it is ContactAddressBook }
                    ?.let {
                        (view.presenter as AdditionalDriversPresenter).onContactClicked(it as ContactAddressBook)
                    }
            }
        }
    }
}
