/*
 * Rebuilds the presenter's contact lists from a contact-lookup result. Each address-book contact
 * in the event is matched by phone-number hash against the result. Matches become selected
 * contacts and the rest become driver contacts. The confirmation message and known drivers are
 * then passed to the view.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import com.briraren.app.core.bus.event.ContactServiceEvent
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.VirtuoContact
import com.briraren.app.core.model.server.VirtuoContactResult

/**
 * Splits the event's contacts into known drivers and other contacts and shows them.
 */
class SendContactInfoSuccess(private val mProvider: AdditionalDriversDataProvider, private val mEvent: ContactServiceEvent) : (VirtuoContactResult?) -> Unit {

  override fun invoke(virtuoContactResult: VirtuoContactResult?) {
    val presenter = mProvider.presenter as AdditionalDriversPresenter
    // A null result throws here, before any presenter state changes.
    val result = virtuoContactResult!!
    presenter.navigationVisible = false
    presenter.driverContacts.clear()
    presenter.selectedContacts.clear()
    // Event contacts of other types are skipped.
    mEvent.contacts.filterIsInstance<ContactAddressBook>().forEach {
      // Takes the first result contact whose sha1 equals any of this contact's phone-number
      // hashes.
      val contact: VirtuoContact? =
        it.phoneNumbers.map(ContactAddressBook.PhoneNumber::sha1).let { contactHashes -> result.contacts?.firstOrNull { contact -> contactHashes.contains(contact.sha1) } }

      if (contact != null) {
        val contactAddressBook = ContactAddressBook(contact, it.phoneNumbers, true)
        // Preselected only when the original address-book entry is already among the existing
        // drivers.
        contactAddressBook.selected = presenter.existingDrivers.contains(it)
        presenter.selectedContacts.add(contactAddressBook)
      } else {
        presenter.driverContacts.add(it)
      }
    }
    presenter.confirmationMessage = result.confirmationMessage
    presenter.extraNote = result.confirmationMessage
    val hasDriverContacts = presenter.driverContacts.isNotEmpty()
    val drivers = (presenter.dataProvider as AdditionalDriversDataProvider).additionalDriversManager.drivers
    // When both lists are empty they are replaced with new empty lists before being shown.
    when {
      !hasDriverContacts && presenter.selectedContacts.isEmpty() -> {
        presenter.driverContacts = ArrayList()
        presenter.selectedContacts = ArrayList()
        (presenter.view as AdditionalDriversViewProxy).showContacts(presenter.selectedContacts, presenter.driverContacts, drivers)
      }
      else -> (presenter.view as AdditionalDriversViewProxy).showContacts(presenter.selectedContacts, presenter.driverContacts, drivers)
    }
  }
}
