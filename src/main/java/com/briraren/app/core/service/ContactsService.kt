package com.briraren.app.core.service

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import com.briraren.app.core.util.ContactsUtil
import kotlinx.coroutines.rx2.rxObservable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ContactServiceEvent
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.util.VPreference
import app.events.ActionConsumer
import io.reactivex.Observable
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import java.util.concurrent.TimeUnit

/**
 * Service to retrieve the contacts list.
 *
 * The list is cached in the preferences and only fetched again from
 * the address book when the cached list is missing or outdated.
 */
class ContactsService : IntentService("ContactsService") {

    private val preferences by inject<VPreference>()
    private val gson by inject<Gson>()
    /**
     * Resolved lazily from the "userScope" scope, which is created if absent, so it is only looked
     * up when the fetch path reads the mobile number.
     */
    private val userManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
    private val rxBus by inject<RxBus>()

    companion object {
        const val DEFAULT_VALUE = 0

        // Flattens every contact's phone numbers and drops numbers whose sha1 is null. The Set
        // merges duplicates, so two contacts sharing a number give one hash. An empty list gives
        // an empty set.
        fun collectSha1Hashes(contactsAddressBookList: List<ContactAddressBook>): Set<String> =
            contactsAddressBookList.map { it.phoneNumbers.mapNotNull(ContactAddressBook.PhoneNumber::sha1) }.flatten().toSet()
    }

    override fun onHandleIntent(intent: Intent?) {
        // we set here the initial sync date
        val jodaInitialSyncDate = DateTime()
        // 0 when no sync time was ever stored, so the date then starts at the epoch.
        val lastSyncVal = preferences.preferences.getLong("last_sync_contacts", 0)

        val jodaContactLastSync = DateTime(lastSyncVal)

        // get contact list locally to avoid fetching it from the address book every time
        val userContactsJSON = preferences.preferences.getString("user_contacts", null)

        // first we check preferences of contacts list and latest sync
        if (jodaContactLastSync.plusDays(
                5
            ).isBeforeNow || TextUtils.isEmpty(userContactsJSON)
        ) {
            // An empty string is passed when there is no user or no mobile number.
            val userMobilePhone = userManager.user?.mobile ?: ""
            /* Create the Observable and fetch user contacts*/
            val userContactsObs = rxObservable<Any> { send(ArrayList(ContactsUtil.getFullContactList(this@ContactsService, userMobilePhone))) }
                .timeout(1, TimeUnit.MINUTES)

            // If no list arrives within one minute, the timeout sends an error to the second
            // consumer, which publishes an empty event instead.
            userContactsObs.subscribe(
                ActionConsumer({ userContacts: Any? ->
                    val userContactsList = (userContacts as ArrayList<ContactAddressBook>)
                    val counter = DEFAULT_VALUE

                    // The list and its sync time are written through one editor so they change
                    // together; apply() writes asynchronously.
                    val editorPrefs = preferences.preferences.edit()
                    editorPrefs.putString("user_contacts", gson.toJson(userContactsList))
                    editorPrefs.putLong("last_sync_contacts", DateTime().millis)
                    editorPrefs.apply()

                    // notify contacts through bus
                    rxBus.subject.onNext(
                        ContactServiceEvent(
                            userContactsList,
                            collectSha1Hashes(
                                userContactsList
                            )
                        )
                    )
                }, 20),
                ActionConsumer({ throwable: Any? ->
                    val error = (throwable as Throwable)

                    val counter = DEFAULT_VALUE

                    // notify with an empty list when contacts could not be fetched
                    rxBus.subject.onNext(ContactServiceEvent(emptyList<Any>(), emptySet<Any>()))
                }, 21)
            )
        } else {
            // we already have contacts, so the cached list is used
            val userAppContactType =
                object : TypeToken<ArrayList<ContactAddressBook>>() {

                }.type
            // The TypeToken keeps the element type, which is erased on a plain List; without it
            // Gson would build maps instead of ContactAddressBook objects.
            val userContactsList = gson.fromJson<List<ContactAddressBook>>(
                userContactsJSON,
                userAppContactType
            )

            // notify contacts through bus
            rxBus.subject.onNext(
                ContactServiceEvent(
                    userContactsList,
                    collectSha1Hashes(
                        userContactsList
                    )
                )
            )
        }

        val jodaFinalSyncDate = DateTime()
    }
}
