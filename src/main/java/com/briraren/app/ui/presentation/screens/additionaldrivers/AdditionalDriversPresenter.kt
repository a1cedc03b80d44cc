/*
 * Drives the additional-drivers screen. On creation it either starts ContactsService to load
 * address-book contacts (when READ_CONTACTS is granted, with loading shown) or shows empty lists,
 * and it listens on the RxBus subject through AdditionalDriversEventHandler. Taps go through
 * onContactClicked, which checks age, addability and the vehicle's driver limit before toggling a
 * selection or asking which phone number to use. validate merges the pending drivers held in the
 * data provider's additionalDriversManager with the booking's existing drivers and submits them,
 * possibly after a confirmation dialog or a warning banner. addContacts logs analytics, opens an
 * SMS app for newly invited contacts, closes the screen, posts an update event and clears the
 * pending list.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import app.actions.StartActivityRunnable
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.AdditionnalDriverUpdatedEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.service.ContactsService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.core.util.VirtuoCollectionUtils
import com.briraren.app.databinding.DialogConfirmationMessageBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.util.PermissionHelper
import com.leanplum.Leanplum
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTimeZone
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.util.Locale

/**
 * The booking's registered drivers live in existingDrivers, while the in-progress selection lives
 * in the data provider's additionalDriversManager.drivers, which both isSyveFenVerifyPictures and
 * addContacts reset to an empty list.
 */
@AnalyticsLoggerAnnotation
class AdditionalDriversPresenter(provider: AdditionalDriversDataProvider, view: AdditionalDriversViewProxy, lifecycleCoroutineScope: LifecycleCoroutineScope, private val fromKey: Boolean) : BasePresenter<AdditionalDriversDef.IDataProvider, AdditionalDriversDef.IView>(provider, view), AdditionalDriversDef.IPresenter, AsyncAnalyticsRetriever {

    private val lifecycleScope: LifecycleCoroutineScope

    /**
     * Resolved lazily from the Koin scope "environmentScope", which getOrCreateScope creates on
     * first access if it does not exist yet.
     */
    private val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    private val rxBus: Lazy<RxBus> = inject<RxBus>()

    private val permissionHelper: Lazy<PermissionHelper> = inject<PermissionHelper>()

    /**
     * Holds the bus subscription made in init and is cleared in onDestroy, so the handler stops
     * receiving events once the screen is torn down.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Assigned only at construction from the booking's additionalDrivers, so the limit check and
     * SMS exclusion use the booking as it was loaded then.
     */
    val existingDrivers: ArrayList<ContactAddressBook>
    var driverContacts: ArrayList<ContactAddressBook> = ArrayList()
    var selectedContacts: ArrayList<ContactAddressBook> = ArrayList()
    /**
     * validate reads both fields: the confirmation dialog needs a non-blank extraNote and shows
     * confirmationMessage as its text.
     */
    var confirmationMessage: String? = null
    var extraNote: String? = null

    init {
        this.lifecycleScope = lifecycleCoroutineScope
        existingDrivers = ContactAddressBook.additionalDriversToContactAddressBookList(provider.fetchBooking()?.additionalDrivers)
        // With permission, loading is switched on here and contacts come from ContactsService;
        // without it the view is shown at once with empty contact lists and the manager's current
        // drivers.
        if (permissionHelper.value.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            showLoading(true)
            activity?.startService(Intent(context, ContactsService::class.java))
        } else {
            this.driverContacts = ArrayList()
            this.selectedContacts = ArrayList()
            view.showContacts(this.selectedContacts, this.driverContacts, provider.additionalDriversManager.drivers)
        }
        // The handler is given the presenter itself so bus events can call back into it.
        disposables.add(rxBus.value.subject.subscribe(AdditionalDriversEventHandler(provider, this)))
    }

    override fun analyticsEnabled() {
    }

    /**
     * Hides the keyboard, then returns true after clearing and unfocusing the search field if it
     * has focus or non-blank text; otherwise it empties the pending driver list and returns false.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        AndroidUtil.hideKeyboard(activity)
        val driversView = view as AdditionalDriversViewProxy
        // A null text counts as blank through the ?: true fallback.
        return if (driversView.binding.searchEditText.hasFocus() || !(driversView.binding.searchEditText.text?.isBlank() ?: true)) {
            driversView.searchQuery = ""
            driversView.binding.searchEditText.setText(null)
            driversView.binding.searchEditText.clearFocus()
            true
        } else {
            (dataProvider as AdditionalDriversDataProvider).additionalDriversManager.drivers = ArrayList()
            false
        }
    }

    override fun getScreenName(): String {
        // A STARTED booking yields one of two rental names chosen by fromKey; any other status, or
        // a null booking, yields the bookings name.
        return if ((dataProvider as AdditionalDriversDataProvider).fetchBooking()?.status == Booking.Status.STARTED) {
            if (fromKey) "Additional driver during rental from key" else "Additional driver during rental from booking"
        } else "MyBookings Add Additional Driver"
    }

    override fun prepare() {
    }

    override fun fragmentContainerIdentifier() {
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The button is disabled while loading; when loading ends, updateValidateButton settles its
     * final state after the isEnabled = true set just above.
     */
    override fun setLoading(loading: Boolean) {
        val driversView = view as AdditionalDriversViewProxy
        driversView.binding.validateButton.isEnabled = !loading
        if (!loading) {
            driversView.updateValidateButton()
        }
        showLoading(loading)
    }

    override val coroutineScope: CoroutineScope get() {
        return lifecycleScope
    }

    /**
     * Looks up the booking's vehicle in the configuration on every read; when findVehicle returns
     * null the limit is 0.
     */
    val maxDriverCount: Int
        get() {
            val provider = dataProvider as AdditionalDriversDataProvider
            val configurationLoader = provider.configurationLoader
            val booking = provider.fetchBooking()
            val vehicle = configurationLoader.findVehicle(booking?.vehicleCode)
            return vehicle?.maxAdditionalDrivers ?: 0
        }

    /**
     * Counts only drivers picked in this session; onContactClicked adds existingDrivers to it
     * separately.
     */
    val currentDriverCount: Int
        get() = (dataProvider as AdditionalDriversDataProvider).additionalDriversManager.drivers.count()

    /**
     * Re-enables the UI first. The rental event below goes through trackEvent outside the
     * isAnalyticsEnabled check, so only the Crashlytics, Firebase and Leanplum calls depend on
     * that flag.
     */
    fun addContacts(contactsToAdd: List<ContactAddressBook>) {
        setLoading(false)
        val analyticsManager = analyticsManager.value
        if (analyticsManager.isAnalyticsEnabled) {
            CrashlyticsUtil.log("Add Additional Drivers")
            analyticsManager.firebaseAmplitudeWrapper.logEvent(null, "Add_Additional_Drivers")
            Leanplum.track("add_additional_drivers", mapOf(Pair("nb_drivers", contactsToAdd.size)))
        }
        val provider = dataProvider as AdditionalDriversDataProvider
        val booking = provider.fetchBooking()
        if (booking?.status == Booking.Status.STARTED) {
            val event = AnalyticsEvent(
                "Add Additional Drivers",
                if (fromKey) "add_additional_drivers_during_rental_key" else "add_additional_drivers_during_rental_booking",
                if (fromKey) "Key" else "Booking")
            analyticsManager.trackEvent(event)
        }
        // If the booking is null no SMS is sent, but the screen still closes and the event is
        // still posted.
        provider.fetchBooking()?.let { booking ->
            launchSms(booking, getContactListExcludingVirtuoContacts(contactsToAdd))
        }
        // Order: close the screen, post AdditionnalDriverUpdatedEvent for bus listeners, then
        // empty the pending driver list.
        activity?.onBackPressed()
        val event = AdditionnalDriverUpdatedEvent()
        rxBus.value.subject.onNext(event)
        provider.additionalDriversManager.drivers = ArrayList()
    }

    /**
     * Keeps contacts whose isVirtuoContact flag is false and that are not already in
     * existingDrivers, using ContactAddressBook equality. Example: existing [A], input [A, B, C]
     * with C flagged gives [B].
     */
    fun getContactListExcludingVirtuoContacts(contacts: List<ContactAddressBook>): List<ContactAddressBook> {
        val nonVirtuoContacts: MutableList<ContactAddressBook> = java.util.ArrayList()
        for (contact in contacts) {
            if (!contact.isVirtuoContact && (existingDrivers.isEmpty() || !existingDrivers.contains(contact))) {
                nonVirtuoContacts.add(contact)
            }
        }
        return nonVirtuoContacts
    }

    /**
     * Joins each contact's first phone number with a trailing ";", e.g. two contacts give
     * "n1;n2;". Every contact therefore needs at least one number. An empty list gives an empty
     * string, and nothing is launched.
     */
    fun launchSms(booking: Booking, contacts: List<ContactAddressBook>) {
        val sb = StringBuilder()
        for (contact in contacts) {
            sb.append(contact.phoneNumbers[0].phoneNumber)
            sb.append(";")
        }
        val recipients = sb.toString()
        if (!TextUtils.isEmpty(recipients)) {
            val provider = dataProvider as AdditionalDriversDataProvider
            val callIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$recipients"))
            // Both dates are converted to the agglomeration's local time and formatted as day,
            // full month name and year for the message body; a missing "store" cache entry becomes
            // an empty string.
            val startDate = DateUtil.toAgglomerationTime(booking.startDate, provider.findAgglomeration())
            val endDate = DateUtil.toAgglomerationTime(booking.endDate, provider.findAgglomeration())
            val store: String? = provider.configurationLoader.resultCache["store"] as String?
            callIntent.putExtra("sms_body", context!!.getString(R.string.my_additional_driver_sms_body, startDate.toString("dd MMMM yyyy"), endDate.toString("dd MMMM yyyy"), store ?: ""))
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The SMS screen opens only if some activity can handle the intent. It is started 500
            // ms later through the application context, which is taken up front because
            // addContacts closes the screen right after this returns. FLAG_ACTIVITY_NEW_TASK is
            // needed to start an activity from a non-activity context.
            val smsApps = context!!.packageManager.queryIntentActivities(callIntent, PackageManager.MATCH_DEFAULT_ONLY)
            val applicationContext = activity?.applicationContext
            if (VirtuoCollectionUtils.isNotEmpty(smsApps)) {
                val mHandler = Handler()
                mHandler.postDelayed(StartActivityRunnable(applicationContext, callIntent), 500)
            }
        }
    }

    /**
     * Checks run in order: young driver in a GB agglomeration, then not addable, with the message
     * chosen by isVeryYoungDriver, then, only when selecting, the driver limit and the number
     * picker. Deselecting skips both of the last two.
     */
    fun onContactClicked(contact: ContactAddressBook) {
        if(contact.isYoungDriver) {
            val agglomeration = (dataProvider as AdditionalDriversDataProvider).findAgglomeration()
            if(agglomeration?.country == "GB") {
                showError(context?.getString(R.string.my_additional_driver_error_too_young_uk))
                return
            }
        }
        if (!contact.isAddable) {
            showError(context?.getString(if (contact.isVeryYoungDriver) R.string.my_additional_driver_error_too_young else R.string.my_additional_driver_error_not_addable))
            return
        }
        if (!contact.selected) {
            val driverCount = this.maxDriverCount
            val newDriverCount = this.currentDriverCount
            val totalDriverCount = this.existingDrivers.count() + newDriverCount
            // The limit test uses equality. With max 3, 1 existing and 2 new drivers, the total of
            // 3 blocks the selection; with max 0 and no drivers, 0 == 0 blocks every selection.
            if (totalDriverCount == driverCount) {
                showError(context?.getString(R.string.my_additional_driver_error_max, driverCount))
                return
            }
            // The selection is not toggled here; after the user picks a number,
            // PhoneNumberSelectionListener handles the rest.
            if (contact.phoneNumbers.size > 1 && TextUtils.isEmpty(contact.sha1)) {
                // let the user pick which of the contact's numbers to use
                val proxy = view as AdditionalDriversViewProxy
                val phoneNumbers = contact.phoneNumbers
                val numbers = arrayOfNulls<String>(phoneNumbers.size)
                for (index in 0 until phoneNumbers.size) {
                    numbers[index] = phoneNumbers[index].phoneNumber
                }
                // The dialog is built on the activity of the view proxy's presenter.
                val builder = AlertDialog.Builder((proxy.presenter as BasePresenter<*, *>).activity)
                builder.setTitle(R.string.my_additional_driver_popup_title)
                    .setItems(numbers, PhoneNumberSelectionListener(contact, phoneNumbers, proxy))
                val dialog: Dialog = builder.create()
                dialog.show()
                return
            }
        }
        contact.selected = !contact.selected
        (view as AdditionalDriversViewProxy).onContactSelectionChanged(contact)
    }

    /**
     * A null message becomes an empty string in the banner.
     */
    fun showError(error: String?) {
        showErrorBanner(error.orEmpty())
    }

    fun validate(isExtraDriver: Boolean) {
        val provider = dataProvider as AdditionalDriversDataProvider
        // A copy is used so that adding existingDrivers below does not change the manager's own
        // list.
        val drivers: ArrayList<ContactAddressBook> = ArrayList()
        drivers.addAll(provider.additionalDriversManager.drivers)
        val containsDriverRequiringConfirmation = containsDriverRequiringConfirmation(drivers)
        // The dialog appears only when this is not an extra-driver pass, a pending driver has
        // confirmationNeeded, the booking is STARTED and extraNote is non-blank. Its button hands
        // control to AdditionalDriversClickListener with code 0, and validate returns without
        // submitting.
        if (!isExtraDriver && containsDriverRequiringConfirmation && provider.fetchBooking()?.status == Booking.Status.STARTED && extraNote != null && !extraNote!!.isBlank()) {
            DialogUtil.createBindingDialog(activity!!, DialogConfirmationMessageBinding::class.java, object : DialogUtil.DialogBindingCallback<DialogConfirmationMessageBinding> {
                override fun bind(binding: DialogConfirmationMessageBinding, dialog: Dialog) {
                    binding.confirmationMessageTextview.text = confirmationMessage
                    binding.validButton.setText(R.string.terms_cta)
                    binding.validButton.setOnClickListener(AdditionalDriversClickListener(0, dialog, this@AdditionalDriversPresenter))
                }
            }, false)
            return
        }

        // From here the list holds pending drivers followed by existing ones, and the whole list
        // is what gets submitted.
        drivers.addAll(existingDrivers)

        setLoading(true)

        val booking = provider.fetchBooking()
        // Warning case: start is under two hours away or already past, the booking is not STARTED,
        // and at least one driver lacks the isVirtuoContact flag. Example: start 14:00, now 12:30,
        // 12:00 is before now, so a 3000 ms banner with a listener holding the drivers replaces
        // the direct submission.
        if (booking != null && booking.startDate.withZone(DateTimeZone.getDefault()).minusHours(2).isBeforeNow() &&
            booking.status != Booking.Status.STARTED && drivers.any { !it.isVirtuoContact }) {
            showErrorBannerFromResource(R.string.my_additional_driver_warning_non_validated_drivers, 3000, false, AdditionalDriversClickListener(this, drivers))
        } else {
            provider.submitAdditionalDrivers(drivers)
        }
    }

    /**
     * Returns at the first driver with confirmationNeeded; an empty list gives false.
     */
    private fun containsDriverRequiringConfirmation(drivers: List<ContactAddressBook>): Boolean {
        for (driver in drivers) {
            if (driver.confirmationNeeded) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun filterContacts(query: String, contacts: List<ContactAddressBook>?): ArrayList<ContactAddressBook> {
            var result: ArrayList<ContactAddressBook> = java.util.ArrayList()
            if (contacts == null) {
                return result
            }
            val filter = query.replace(" ".toRegex(), "").lowercase(Locale.US)
            for (contact in contacts) {
                val contactName = if (TextUtils.isEmpty(contact.name)) "" else contact.name.replace(" ".toRegex(), "").lowercase(Locale.US)
                if ((!TextUtils.isEmpty(contact.name) && contactName.contains(filter)) || containsPhoneNumber(filter, contact)) {
                    result.add(contact)
                }
            }
            return result
        }

        private fun containsPhoneNumber(filter: String, contact: ContactAddressBook): Boolean {
            // remove starting zero to allow to match both with and without zero at the start.
            val numberFilter = if(filter.startsWith("0")) filter.substring(1) else filter
            return contact.phoneNumbers.any { it.phoneNumber.contains(numberFilter) }
        }
    }
}
