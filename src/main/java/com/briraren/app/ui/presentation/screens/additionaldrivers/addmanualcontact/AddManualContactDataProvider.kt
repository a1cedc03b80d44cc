/*
 * Turns manually typed driver details into a ContactAddressBook and hands it to the presenter.
 * addAdditionalDriver asks the backend, through the lazily resolved REST service, for contacts
 * matching one hash. A match is wrapped with the typed number, while no match or a failed call
 * falls back to createContactAddressBook. The presenter must be an AddManualContactPresenter,
 * because results reach it through a cast.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers.addmanualcontact

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.VirtuoContactRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.observeAwait
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named
import kotlin.coroutines.cancellation.CancellationException

class AddManualContactDataProvider : BaseDataProvider<AddManualContactDef.IPresenter>(),
    AddManualContactDef.IDataProvider {

        /**
         * Resolved on first use from the Koin scope with id environmentScope, which is created if
         * absent; later reads reuse the cached instance.
         */
        private val restServiceProvider: RestServiceProvider by lazy {
                getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
        }

        private val configurationLoader: ConfigurationLoader by lazy {
                getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
        }

        /**
         * Unlike the two above, this comes from the userScope scope, which is also created on
         * demand.
         */
        val userManager: UserManager by lazy {
                getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
        }

        /**
         * Unless cancelled, the presenter receives exactly one onContactAdded call, either with the
         * backend match or with a contact built from the typed fields.
         */
        suspend fun addAdditionalDriver(sha1: String, phoneNumber: String, firstName: String, lastName: String) {
                // Failures of the request or of its await end in the catch below, which still
                // hands the presenter a contact.
                try {

                        // We try to query the backend with the hash, which could fail
                        val virtuoContactResponse = restServiceProvider.getService(UserService::class.java).virtuoContacts(
                                VirtuoContactRequest(null, null, null, setOf(sha1))
                        ).observeAwait()

                        // Only the first returned contact is used; a null list and an empty list
                        // both count as no match.
                        val virtuoContact = virtuoContactResponse.contacts?.firstOrNull()

                        if (virtuoContact == null)  {
                                val contact = createContactAddressBook(phoneNumber, firstName, lastName)
                                (presenter as AddManualContactPresenter).onContactAdded(contact)
                        } else {

                                // Pairs the typed number with the caller's sha1 as given, without
                                // rehashing it.
                                val phoneNumberAB = ContactAddressBook.PhoneNumber(
                                        phoneNumber,
                                        sha1,
                                )

                                val contact = ContactAddressBook(virtuoContact, listOf(phoneNumberAB), true)
                                (presenter as AddManualContactPresenter).onContactAdded(contact)
                        }

                } catch (e: CancellationException) {
                        // Rethrown so coroutine cancellation propagates; otherwise the generic
                        // catch below would swallow it and report a fallback contact after
                        // cancellation.
                        throw e
                } catch (e: Exception) {
                        // We fall back on a contact built from the entered data
                        val contact = createContactAddressBook(phoneNumber, firstName, lastName)
                        (presenter as AddManualContactPresenter).onContactAdded(contact)
                }
        }

        /**
         * The id is the decimal String.hashCode of the number, e.g. "12" gives 1569, so equal
         * numbers share an id. The name joins both fields with one space, and the number's hash
         * fills the PhoneNumber entry and the last argument.
         */
        private fun createContactAddressBook(phoneNumber: String, firstName: String, lastName: String): ContactAddressBook =
                ContactAddressBook(
                        phoneNumber.hashCode().toString(),
                        arrayListOf(
                                ContactAddressBook.PhoneNumber(
                                        phoneNumber,
                                        AndroidUtil.hashPhoneNumber(phoneNumber)
                                )
                        ),
                        "$firstName $lastName",
                        "",
                        AndroidUtil.hashPhoneNumber(phoneNumber),
                )
}
