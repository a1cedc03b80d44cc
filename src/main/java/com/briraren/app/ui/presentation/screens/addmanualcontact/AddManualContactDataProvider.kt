/*
 * Data layer of the manual contact screen. It hashes a typed phone number and asks the user
 * service whether that hash matches a contact for the booking. It hands the answer to the success
 * or failure callback, and each of them publishes a driver through the presenter. Services come
 * from Koin scopes lazily, on first use. The companion builds the fallback contact from the raw
 * input.
 */
package com.briraren.app.ui.presentation.screens.addmanualcontact

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.model.VirtuoContactRequest
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.AndroidUtil
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class AddManualContactDataProvider : BaseDataProvider<AddManualContactDef.IPresenter>(),
    AddManualContactDef.IDataProvider {

    /**
     * Resolved from the environment scope, which is created on first access if it does not exist
     * yet.
     */
    val restServiceProvider: Lazy<RestServiceProvider> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val userManager: Lazy<UserManager> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val configurationLoader: Lazy<ConfigurationLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    /**
     * Asks the server whether the number belongs to an account (to show that driver's profile);
     * either way the driver is then published to the additional drivers screen.
     */
    fun addAdditionalDriver(
        phoneNumber: String,
        firstName: String,
        lastName: String,
        bookingId: String,
        addedContacts: ArrayList<ContactAddressBook>
    ) {
        // A null hash becomes an empty string, so the request still goes out with a one-element
        // set.
        val sha1 = AndroidUtil.hashPhoneNumber(phoneNumber).orEmpty()
        // Country and vehicle code are left null; only the booking id and the single hash are
        // sent.
        restServiceProvider.value.getService(UserService::class.java)
            .virtuoContacts(VirtuoContactRequest(null, bookingId, null, setOf(sha1)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { AddAdditionalDriverSuccess(this, phoneNumber, firstName, lastName, sha1)(it) },
                { AddAdditionalDriverError(this, phoneNumber, firstName, lastName)(it) }
            )
    }

    companion object {
        fun createManualContact(
            dataProvider: AddManualContactDataProvider,
            phoneNumber: String,
            firstName: String,
            lastName: String
        ): ContactAddressBook {
            // The id is the number's String hashCode as text, and the name is first and last
            // joined by a space ("Sam" and "" give "Sam "). The hash is computed twice, and unlike
            // addAdditionalDriver a null hash is kept as null.
            val sha1 = AndroidUtil.hashPhoneNumber(phoneNumber)
            val phoneNumbers = listOf(ContactAddressBook.PhoneNumber(phoneNumber, sha1))
            return ContactAddressBook(
                phoneNumber.hashCode().toString(),
                ArrayList(phoneNumbers),
                "$firstName $lastName",
                "",
                AndroidUtil.hashPhoneNumber(phoneNumber)
            )
        }
    }
}
