package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.view.View
import com.briraren.app.core.model.ContactAddressBook

/**
 * Contact taps of the additional drivers screen: [kind] 3 is a row of the list (target = the view
 * proxy, argument = the contact), 2 the close icon of a picked contact's chip (target = the
 * contact, argument = the view proxy). Both toggle the contact's selection through the presenter.
 */
class ContactClickListener(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val (proxy, contact) = when (kind) {
            2 -> argument as AdditionalDriversViewProxy to target as ContactAddressBook
            else -> target as AdditionalDriversViewProxy to argument as ContactAddressBook
        }
        (proxy.presenter as AdditionalDriversPresenter).onContactClicked(contact)
    }
}
