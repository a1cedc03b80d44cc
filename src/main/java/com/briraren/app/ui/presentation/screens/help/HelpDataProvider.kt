/*
 * Supplies the help screen's data and drives its presenter, which must be a HelpPresenter, to
 * redraw, hide loading, navigate or show errors. Managers are resolved lazily from Koin scopes.
 * refreshPaidBookings loads recent ended bookings into paidBookings and may force one uncached
 * reload of the init config, tracked by initConfigLoaded. search sends a question to the answer
 * service and stores the query and answer in the presenter's view model before opening the answer
 * screen.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.ui.presentation.screens.smarthelpcenter.PreviousSearchItem
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.TalviZaCenterRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.net.request.TalviZaCenterService
import com.briraren.app.core.net.request.getBookingsWithDefaults
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.presentation.screens.smarthelpcenter.answer.TalviZaCenterAnswerFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.PreviousSearchesAdapterItem
import com.virtuo.customer.R
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class HelpDataProvider : BaseDataProvider<HelpDef.IPresenter>(), HelpDef.IDataProvider {

    /**
     * Set only after a successful uncached reload. Once true, later refreshes skip the reload and
     * keep every booking, even those whose location is still unknown.
     */
    private var initConfigLoaded = false

    /**
     * Each lazy value is resolved on first read from its named scope, which is created if absent.
     * User managers come from "userScope" and the others from "environmentScope".
     */
    val configurationLoaderLazy by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val userManagerLazy by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val bookingsLazy by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val asyncBookingSenderLazy by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val locationsLazy by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val restServiceProviderLazy by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val featureManagerLazy by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }
    val deviceManagerLazy by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }

    /**
     * Empty until the first successful refresh. A failed refresh leaves the previous list in
     * place.
     */
    var paidBookings: List<Booking> = emptyList()

    /**
     * Empty whenever the TalviZaCenter feature is disabled, even if the view model holds
     * searches; the presenter must be a HelpPresenter.
     */
    val previousSearches: List<PreviousSearchItem>
        get() = (presenter as HelpPresenter).viewModel.getPreviousSearches()
            .takeIf { featureManagerLazy.isEnabled(Feature.TalviZaCenter) } ?: emptyList()

    /**
     * Recomputed on every read from the three user-scoped managers, so it follows their current
     * state.
     */
    override val questionContextType: Init.QuestionContextType
        get() = HelpUtil.getQuestionContext(
            userManagerLazy,
            bookingsLazy,
            asyncBookingSenderLazy
        )

    /**
     * A null booking is false. Otherwise the booking is known if its delivery zone id resolves to
     * a zone or its parking id resolves to a parking. For example, a null deliveryZoneId with an
     * unresolved parking id gives false.
     */
    private fun hasKnownLocation(booking: Booking?): Boolean =
        booking != null && ((booking.deliveryZoneId != null &&
            locationsLazy.findDeliveryZone(booking.deliveryZoneId) != null) ||
            (locationsLazy.findParkingById(booking.parkingId) != null))

    val configurationLoader: ConfigurationLoader
        get() = configurationLoaderLazy

    /**
     * The callback runs on the main thread after both success and error, so the caller's update
     * always happens. On error, initConfigLoaded stays false and the next refresh tries the reload
     * again.
     */
    private fun refreshInitWithoutCache(callback: () -> Unit) {
        CrashlyticsUtil.log("[HelpDataProvider] Force refreshing the initial config")
        restServiceProviderLazy
            .getService(InitService::class.java)!!
            .getWithHeadersObservable(mapOf(Pair("header_no_cache", "true")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { init ->
                    configurationLoader.applyInit(init, true)
                    initConfigLoaded = true
                    callback()
                },
                { callback() }
            )
    }

    /**
     * locationId is looked up as a parking id to find the agglomeration whose time zone the time
     * is converted into.
     */
    fun toLocationTime(locationId: String, time: DateTime?): DateTime {
        return DateUtil.toAgglomerationTime(
            time,
            locationsLazy.findAgglomerationByParkingId(locationId)
        )
    }

    /**
     * Fetches up to 10 ended bookings, sending an empty device id when none is known. In the
     * reload branch, paidBookings and the redraw are set later, inside the callback, after this
     * function has returned.
     */
    suspend fun refreshPaidBookings() {
        try {
            val bookingService = restServiceProviderLazy.getService(BookingService::class.java)
            val refreshed = getBookingsWithDefaults(
                bookingService!!,
                0,
                status = Booking.Status.ENDED,
                limit = 10,
                deviceId = deviceManagerLazy.deviceId ?: ""
            ).bookings
            // Bookings with unknown locations trigger a single uncached reload of the init config;
            // afterwards only bookings with a known location are kept.
            if (!initConfigLoaded && refreshed.any { !hasKnownLocation(it) }) {
                // The filter runs after applyInit, so locations added by the new config count as
                // known. If the reload fails, the filter checks the old locations. For example,
                // with 3 bookings and 1 unknown, 2 remain.
                refreshInitWithoutCache {
                    paidBookings = refreshed.filter { hasKnownLocation(it) }
                    (presenter as HelpPresenter).refreshHelpView()
                }
            } else {
                // No filtering here, so once the config has been reloaded, unknown-location
                // bookings are shown as well.
                paidBookings = refreshed
                (presenter as HelpPresenter).refreshHelpView()
            }
        } catch (e: Exception) {
            // Failures are ignored; the current list is kept.
        }
    }

    /**
     * The saved entry takes its text from previousSearch.query, not from query, and its answer may
     * be null when the service returns no result.
     */
    suspend fun search(query: String, previousSearch: PreviousSearchesAdapterItem.PreviousSearch) {
        try {
            val localeIdentifier = (presenter as HelpPresenter).context
                .getString(R.string.locale_identifier)
            val request = TalviZaCenterRequest(query, localeIdentifier)
            val result = restServiceProviderLazy
                .getService(TalviZaCenterService::class.java)!!
                .sendQuestionToAI(request)
            (presenter as HelpPresenter).viewModel.savePreviousSearch(
                PreviousSearchesAdapterItem.PreviousSearch(previousSearch.query, result?.answer)
            )
            (presenter as HelpPresenter).viewModel.selectedAnswer = result?.answer
            // selectedAnswer is assigned above, before navigating to the answer fragment.
            val helpPresenter = presenter as HelpPresenter
            helpPresenter.showLoading(false)
            helpPresenter.navigateTo(TalviZaCenterAnswerFragment(), false)
        } catch (e: Exception) {
            // Any failure, including a null service or a missing presenter cast, hides loading and
            // hands the exception to the presenter.
            val helpPresenter = presenter as HelpPresenter
            helpPresenter.showLoading(false)
            helpPresenter.handleError(e)
        }
    }
}
