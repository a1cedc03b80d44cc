/*
 * Success callback for the manual driver lookup. It publishes the server's first matching contact,
 * paired with the typed number and its hash. When no usable match comes back, it publishes the
 * locally built contact instead.
 */
package com.briraren.app.ui.presentation.screens.addmanualcontact

import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.server.VirtuoContactResult

class AddAdditionalDriverSuccess(
    val dataProvider: AddManualContactDataProvider,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val phoneNumberSha1: String
) : Function1<VirtuoContactResult?, Unit> {

    override fun invoke(vcr: VirtuoContactResult?) {
        // Only the first element is used; a null result, a null list or an empty list all take the
        // fallback after ?:.
        vcr?.contacts?.elementAtOrNull(0)?.let { contact ->
            val phoneNumber = ContactAddressBook.PhoneNumber(phoneNumber, phoneNumberSha1)
            (dataProvider.presenter as AddManualContactPresenter).publishAdditionalDriver(
                ContactAddressBook(contact, listOf(phoneNumber), true)
            )
        } ?:
        (dataProvider.presenter as AddManualContactPresenter).publishAdditionalDriver(
            AddManualContactDataProvider.createManualContact(dataProvider, phoneNumber, firstName, lastName)
        )
    }
}
