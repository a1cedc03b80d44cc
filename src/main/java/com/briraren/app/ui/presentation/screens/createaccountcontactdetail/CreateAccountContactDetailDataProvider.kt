/*
 * Creates a user account from the contact-detail screen and then submits any pending booking.
 * generateTokenAndCreateAccount fills a UserCreationRequest.Builder from the entered fields and
 * the names, country code and invitation held in CreateAccountManager, then asks RecaptchaManager
 * for a token. The token or retry callback builds the request and calls createAccount.
 * createAccount creates the user, redeems a stored partner code, caches the user, stores the
 * password, clears CreateAccountManager and calls submitPendingBooking last. A booking failure
 * still moves the user on and schedules a persisted PostBookingService job. Every helper casts the
 * attached presenter to CreateAccountContactDetailPresenter, so only that presenter type works
 * here.
 */
package com.briraren.app.ui.presentation.screens.createaccountcontactdetail

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.text.TextUtils
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.UserCreationRequest
import android.telephony.PhoneNumberUtils
import java.util.Locale
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.PartnershipService
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.PostBookingService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.safeLaunch
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.dialog.FingerPrintDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class CreateAccountContactDetailDataProvider :
    BaseDataProvider<CreateAccountContactDetailDef.IPresenter>(),
    CreateAccountContactDetailDef.IDataProvider {

    /**
     * The helpers take the provider as an argument, so the nested callback classes, which are not
     * inner, can reach the provider they hold.
     */
    companion object {

        /**
         * Submits the pending booking using the given [dataProvider].
         */
        private fun submitPendingBooking(dataProvider: CreateAccountContactDetailDataProvider) {
            // The elvis run block returns from submitPendingBooking, so with no stored request the
            // user goes straight to the next screen and nothing is launched.
            val bookingRequest = dataProvider.pendingBookingManager.bookingRequest ?: run {
                // nothing to book, move on
                (dataProvider.presenter as CreateAccountContactDetailPresenter).navigateNext()
                return
            }
            val presenter = dataProvider.presenter as CreateAccountContactDetailPresenter
            // Runs in the presenter's coroutine scope on the main dispatcher, so the work ends
            // with that scope, and navigation and error handling happen on the UI thread.
            presenter.coroutineScope.launch(Dispatchers.Main) {
                try {
                    val bookingsResponse = dataProvider.restServiceProvider.getService(
                        BookingService::class.java
                    )?.book(bookingRequest)
                    val booking = bookingsResponse!!.booking
                    // get vehicle from configuration loader
                    val vehicle = dataProvider.configurationLoader.findVehicle(booking.vehicleCode)
                    // log analytics
                    if (vehicle != null) dataProvider.analyticsManager.trackBooking(booking, vehicle, bookingRequest)
                    // clear pending booking request
                    dataProvider.pendingBookingManager.setBookingRequest(null)
                    // refresh booking list
                    val bookingsRefreshResponse = dataProvider.restServiceProvider.getService(
                        BookingService::class.java
                    ).listAndRetryWhenDeviceNotRegistered(
                        dataProvider.deviceManager,
                        dataProvider.carConnectorFactory,
                        false
                    )
                    // The stored request is cleared before this refresh, so a failed refresh lands
                    // in the catch below without a request to resubmit.
                    dataProvider.bookings.updateFromList(bookingsRefreshResponse.bookings)
                    // navigate to the next screen
                    (dataProvider.presenter as CreateAccountContactDetailPresenter).navigateNext()
                } catch (th: Throwable) {
                    // On a taken slot, the failed selection moves to previousSelection,
                    // currentSelection is cleared, and a new request is built from the search
                    // manager. submitPendingBooking then starts a fresh coroutine, and this one
                    // returns without navigating. For example, if slot A is taken, A becomes
                    // previousSelection and the rebuilt request is submitted in its place.
                    if (th is APIException && th.code != null && th.code == APIException.SLOT_TAKEN_CODE) {
                        // move the current selection aside, rebuild the request and try again
                        dataProvider.searchManager.previousSelection = dataProvider.searchManager.currentSelection
                        dataProvider.searchManager.currentSelection = null
                        dataProvider.pendingBookingManager.setBookingRequest(
                            dataProvider.searchManager.buildBookingRequest())
                        submitPendingBooking(dataProvider)
                        return@launch
                    }
                    (dataProvider.presenter as CreateAccountContactDetailPresenter).navigateNext()
                    // schedule a background job to post the booking when network is available
                    val context = (dataProvider.presenter as BasePresenter<*, *>).context
                    // Any other failure lands here after navigation. The request stays stored,
                    // because clearing happens only after a successful book call, and a background
                    // job is scheduled to post the booking later.
                    val componentName = ComponentName(
                        context,
                        PostBookingService::class.java
                    )
                    // Throws if the presenter has no context at this point.
                    val jobScheduler =
                        context!!.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                    // The job ID comes from JobServiceUtil per service class. JobScheduler
                    // replaces a pending job with the same ID, so repeated failures keep a single
                    // job.
                    val jobInfo: JobInfo = JobInfo.Builder(
                        JobServiceUtil.getJobId(PostBookingService::class.java),
                        componentName
                    )
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) // require any network
                        .setPersisted(true)
                        .build()
                    // setPersisted keeps the job across device reboots. The job runs once any
                    // network connection is available.
                    jobScheduler.schedule(jobInfo)
                }
            }
        }

        /**
         * Submits the create account request using the given [dataProvider].
         */
        private fun createAccount(
            dataProvider: CreateAccountContactDetailDataProvider,
            userCreationRequest: UserCreationRequest
        ) {
            val presenter = dataProvider.presenter as CreateAccountContactDetailPresenter
            // safeLaunch gets the body, an error handler and the main dispatcher. A failure in
            // user creation goes to the handler, and no pending booking is submitted.
            presenter.coroutineScope.safeLaunch({ // do the call using the user creation request
                val userResponse = dataProvider.restServiceProvider
                    .getService(UserService::class.java)
                    ?.create(userCreationRequest)
                // associate partner code if any
                val partnerCode = dataProvider.partnershipCodeManager.preferences.sharedPreferences
                    .getString("partnerCode", null)
                // The partner code is read from the "partnerCode" shared-preference key. Redeem
                // errors are caught here, so they never stop account creation.
                if (partnerCode != null) {
                    try {
                        val partnerRedeemResponse = dataProvider.restServiceProvider
                            .getService(PartnershipService::class.java)
                            ?.redeem(partnerCode)
                        // The code is cleared after a successful redeem. On an error it is kept
                        // unless the APIException reports itself unrecoverable.
                        partnerRedeemResponse?.let { dataProvider.partnershipCodeManager.saveResponse(it) }
                        dataProvider.partnershipCodeManager.clearPartnerCode()
                    } catch (th: Throwable) {
                        // only clear partner code if error is unrecoverable
                        if (th is APIException && th.isUnrecoverable) dataProvider.partnershipCodeManager.clearPartnerCode()
                    }
                }
                // cache the created user
                dataProvider.userManager.cacheUser(userResponse)
                // set password for the account in fingerprint manager
                val password = userCreationRequest.password
                // Stores the password for fingerprint login and saves the credentials through the
                // activity. The attached activity must be a ContainerActivity, or the cast throws.
                if (password != null) {
                    FingerPrintDialogFragment.storePassword(password, dataProvider.preference)
                    ((dataProvider.presenter as BasePresenter<*, *>).activity as ContainerActivity).saveCredentials(
                        userCreationRequest.email,
                        password
                    )
                }
                // clear create account manager
                dataProvider.createAccountManager.clear()
                // submit pending booking
                submitPendingBooking(dataProvider)
            }, { th ->
                val errorPresenter = dataProvider.presenter as CreateAccountContactDetailPresenter
                // Hides navigation before showing the error, the same way ErrorCallback reports
                // reCAPTCHA failures.
                errorPresenter.setNavigationVisible(false)
                errorPresenter.handleError(th)
            }, Dispatchers.Main)
        }
    }

    /**
     * Each dependency is looked up in Koin on first access. The fixed scope IDs "environmentScope"
     * and "userScope" make getOrCreateScope return the same scope instance to every caller.
     */
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(ConfigurationLoader::class, null, null)
    }
    val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(RestServiceProvider::class, null, null)
    }
    val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(DeviceManager::class, null, null)
    }
    /**
     * UserManager and Bookings come from the user scope; the other managers come from the
     * environment scope.
     */
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get(UserManager::class, null, null)
    }
    val preference: VPreference by lazy {
        getKoin().get(VPreference::class, null, null)
    }
    val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(CreateAccountManager::class, null, null)
    }
    val partnershipCodeManager: PartnershipCodeManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(PartnershipCodeManager::class, null, null)
    }
    val pendingBookingManager: PendingBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(PendingBookingManager::class, null, null)
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get(Bookings::class, null, null)
    }
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(AnalyticsManager::class, null, null)
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(VoucherManager::class, null, null)
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(SearchManager::class, null, null)
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(CarConnectorFactory::class, null, null)
    }
    private val recaptchaManager: RecaptchaManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get(RecaptchaManager::class, null, null)
    }

    /** Creates the account from the entered contact details, with a reCAPTCHA token when it is enabled. */
    fun generateTokenAndCreateAccount(password: String, email: String, phoneNumber: String, marketingConsent: Boolean) {
        // The builder is created once and shared by both the token and retry callbacks, so a retry
        // reuses these same fields.
        val builder = UserCreationRequest.Builder().apply {
            setEmail(email)
            setFirstName(createAccountManager.firstName.orEmpty())
            setLastName(createAccountManager.lastName.orEmpty())
            // Formats the number to E.164 using the stored country code in upper case; for example
            // "0612345678" with "fr" becomes "+33612345678". When formatting fails, the raw input
            // is sent instead.
            setMobile(PhoneNumberUtils.formatNumberToE164(phoneNumber, createAccountManager.countryCode.orEmpty().uppercase(Locale.US)) ?: phoneNumber)
            setPassword(password)
            // Sends the IDs of the legal documents currently in the configuration, copied into an
            // ArrayList for the builder.
            setDocumentLegalIds(ArrayList(configurationLoader.getUserLegalDocuments().map { it.id }))
            setMarketingConsent(marketingConsent)
            // Sets an invitation ID only when CreateAccountManager holds one.
            createAccountManager.invitationId?.let { setInvitationId(it) }
        }
        // Three outcomes are possible. A token adds the reCAPTCHA tokens and creates the account,
        // an error is shown through ErrorCallback, and a retry creates the account without tokens.
        recaptchaManager.requestToken(
            this,
            TokenCallback(builder, this),
            { error -> ErrorCallback(this)(error as? Exception ?: Exception(error.toString())) },
            RetryCallback(builder, this)
        )
    }

    /**
     * Initializes reCAPTCHA again on the presenter's request, the same call made when the
     * presenter is attached.
     */
    override fun requestRecaptcha() {
        this.recaptchaManager.initRecaptcha(this)
    }

    /**
     * Returns the cached SIM country code when it is non-empty. Otherwise it reads the code from
     * the presenter's context and caches it in CreateAccountManager, so later calls skip the
     * lookup.
     */
    fun getDeviceId(): String? {
        return if (!TextUtils.isEmpty(this.createAccountManager.simCountryCode)) this.createAccountManager.simCountryCode else {
            val sIMCountryCode = AndroidUtil.getSimCountryCode(
                (this.presenter as BasePresenter<*, *>).context
            )
            this.createAccountManager.simCountryCode = sIMCountryCode
            sIMCountryCode
        }
    }

    /**
     * reCAPTCHA is initialized only after the base class stores the presenter, so the provider is
     * fully attached before any token request.
     */
    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        super<BaseDataProvider>.attachPresenter(presenter)
        this.recaptchaManager.initRecaptcha(this)
    }

    /**
     * Stores the token and key on the shared builder before building, so the request carries them
     * to createAccount.
     */
    private class TokenCallback(
        val builder: UserCreationRequest.Builder,
        val provider: CreateAccountContactDetailDataProvider
    ) : (String, String) -> Unit {
        override fun invoke(token: String, key: String) {
            this.builder.setRecaptchaTokens(token, key)
            createAccount(this.provider, this.builder.build())
        }
    }

    /**
     * Used for reCAPTCHA failures. It hides navigation and passes the exception to the presenter's
     * error handling.
     */
    private class ErrorCallback(private val provider: CreateAccountContactDetailDataProvider) :
        (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            val presenter = this.provider.presenter as CreateAccountContactDetailPresenter
            presenter.setNavigationVisible(false)
            presenter.handleError(exception)
        }
    }

    /**
     * Builds the request without calling setRecaptchaTokens and creates the account.
     */
    private class RetryCallback(
        private val builder: UserCreationRequest.Builder,
        private val provider: CreateAccountContactDetailDataProvider
    ) :
        () -> Unit {
        override fun invoke() {
            createAccount(this.provider, this.builder.build())
        }
    }
}
