/*
 * Drives the home screen. It picks one hero banner from the user, bookings and local flags, builds
 * the offers and cars carousels, and opens other screens when the hero is tapped. Construction
 * subscribes to the RxBus, so any bus event re-runs both refreshHeroItem and refreshHomeItems. It
 * also renders once and may show the SollaLor screen once per last booking. resolveHeroItem
 * returns the first matching HeroItem in a fixed priority order, renderHeroItem turns it into text
 * and resizes the app bar, and onHeroItemClick dispatches on the same item. dataProvider and view
 * are cast to QuanoRelDataProvider and QuanoRelViewProxy throughout, so only those concrete types
 * work here.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.model.server.title
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.google.android.gms.location.LocationServices
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.RemoteConfiguration
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.ConvoyStatusDescription
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.getCountryCode
import com.briraren.app.core.util.requestCurrentLocation
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.util.markFirstLaunchDone
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.sollalor.SollaLorFragment
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameFragment
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.endrentalaway.SyveFenAwayFragment
import com.briraren.app.ui.presentation.screens.endrentalconfirm.SyveFenConfirmFragment
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.presentation.screens.helptheme.HelpThemeFragment
import com.briraren.app.ui.presentation.screens.privevo.PriveVoFragment
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.presentation.screens.rating.RatingFragment
import com.briraren.app.ui.presentation.screens.reopencar.ReopenFragment
import com.briraren.app.ui.presentation.screens.howdoesitwork.HowDoesItWorkFragment
import com.briraren.app.ui.presentation.screens.melteren.MelteRenFragment
import com.briraren.app.ui.presentation.screens.virtuodelivered.VirtuoDeliveredFragment
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessFragment
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.util.SimpleDiffUtilCallback
import com.briraren.app.ui.view.PhoenixCTAType
import com.leanplum.Leanplum
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Analytics logging tags this presenter as "Book". The constructor's provider and view go to
 * BasePresenter and are cast back to their concrete types wherever provider-specific or
 * view-specific members are needed.
 */
@AnalyticsLoggerAnnotation(tag = "Book")
class QuanoRelPresenter(
    provider: QuanoRelDataProvider,
    view: QuanoRelViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<QuanoRelDef.IDataProvider, QuanoRelDef.IView>(provider, view), QuanoRelDef.IPresenter {

    /**
     * Kept so that onCreate and the coroutineScope override can reach the scope after
     * construction. init uses the constructor parameter directly.
     */
    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Resolved through injectFromEnvironmentScope, as are geolocationManager and featureManager.
     * rxBus and permissionHelper use plain Koin inject.
     */
    val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()
    val rxBus: RxBus by inject()
    val geolocationManager: GeolocationManager by injectFromEnvironmentScope()
    private val permissionHelper: PermissionHelper by inject()
    private val featureManager: FeatureManager by injectFromEnvironmentScope()
    /**
     * Holds the RxBus subscription made in init. onDestroy clears it so bus events stop refreshing
     * the screen.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs during construction, so the first hero and carousel render happens before the
     * presenter's onCreate is called.
     */
    init {
        // Local Koin delegate, resolved lazily when sharedPreferences is first read below.
        val preferences: VPreference by inject()

        // Every event on the bus, whatever its payload, re-resolves the hero and rebuilds both
        // carousels. The event value itself is ignored.
        disposables.add(rxBus.events.subscribe {
            refreshHeroItem()
            refreshHomeItems()
        })

        refreshHeroItem()
        refreshHomeItems()

        // Only a logged-in user's bookings are refreshed. The hero and carousels rendered just
        // above use whatever bookings the provider already holds.
        if (provider.userManager.isLoggedIn()) {
            provider.refreshBookings()
        }

        // The last booking is taken only while no "carbon_offset_shown_" + id key exists. For
        // example, booking 42 qualifies until "carbon_offset_shown_42" is written.
        val sollaLorBooking = provider.bookings.lastBooking.value?.takeIf {
            !preferences.sharedPreferences.contains("carbon_offset_shown_" + it.id)
        }

        // The screen is shown and then the key is written, so the SollaLor screen appears at most
        // once per booking id. The stored time is only a marker, since the check above uses
        // contains, not the value.
        if (sollaLorBooking != null) {
            showFragment(SollaLorFragment(), false)
            val dateTimeString = DateTime().toString()
            preferences.sharedPreferences.edit {
                putString("carbon_offset_shown_" + sollaLorBooking.id, dateTimeString)
            }
        }

        // provider.init() must finish before getCountries is read, so both run in order inside one
        // coroutine of the lifecycle scope.
        lifecycleCoroutineScope.launch {
            provider.init()
            view.setAvailableCountries(provider.getCountries())
        }
    }

    /**
     * launchWhenCreated suspends the provider's first-launch handling until the lifecycle is at
     * least CREATED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launchWhenCreated { (dataProvider as QuanoRelDataProvider).onFirstLaunch() }
    }

    /**
     * Exposes the lifecycle scope, so coroutines started through coroutineScope are cancelled with
     * the lifecycle.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    /**
     * The app bar offset listener and the bus subscription are dropped before the base teardown,
     * so no refresh reaches the binding afterwards.
     */
    override fun onDestroy() {
        val proxy = view as QuanoRelViewProxy
        proxy.binding.appBar.removeOnOffsetChangedListener(proxy.homeOffsetChangedListener)
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Runs on every start, so a location permission granted while the screen was away is used the
     * next time it is shown.
     */
    override fun onStart() {
        checkLocation()
    }

    fun checkLocation() {
        // Returns without doing anything when there is no activity or no location permission. No
        // permission is requested here.
        if (!PermissionHelper.hasLocationPermissions(activity ?: return)) return

        // The success and failure callbacks both rebuild the carousels. refreshHomeItems reads
        // geolocationManager.country and falls back to the device country code, then "FR".
        requestCurrentLocation(
            LocationServices.getFusedLocationProviderClient(context!!),
            activity,
            { refreshHomeItems() },
            { refreshHomeItems() }
        )
    }

    /**
     * Builds the end-of-rental hero for the current booking. It returns null when there is no
     * current booking, when that booking passes neither the canExtendBooking nor the isExtendable
     * test, or when its location cannot be resolved.
     */
    fun getEndOfRentalItem(): HeroItem.EndOfRental? {
        val provider = dataProvider as QuanoRelDataProvider
        // Shown only while the current booking can be extended or is extendable
        val booking = provider.bookings.currentBooking
            ?.takeIf { provider.canExtendBooking || BookingUtil.isExtendable(it) }
            ?: return null

        // The booking is looked up again by id through findBooking. If that returns nothing, or
        // getBookingLocation gives no location, no item is built.
        val location = provider.findBooking(booking.id)
            ?.let { BookingUtil.getBookingLocation(it, provider.locations) }
            ?: return null

        // The agglomeration found for the location is passed to toAgglomerationTime for both the
        // start and end dates.
        val agglomeration = provider.locations.findAgglomeration(location)

        return HeroItem.EndOfRental(
            booking.id,
            location.title,
            DateUtil.toAgglomerationTime(booking.startDate, agglomeration),
            DateUtil.toAgglomerationTime(booking.endDate, agglomeration),
            location.latLng,
            provider.canExtendBooking,
            BookingUtil.isExtendable(booking)
        )
    }

    /**
     * Returns the booking-detail hero. It is null for a null booking, a non-displayable booking,
     * or one whose location cannot be resolved.
     */
    fun getBookingDetailItem(booking: Booking?): HeroItem.BookingDetailItem? {
        if (booking == null) return null
        val provider = dataProvider as QuanoRelDataProvider

        // A booking is displayable when it is on hold with documents, or when its effective status
        // from asyncBookingSender is null, CONFIRMED or WARRANTY_HELD. For example, a booking
        // whose effective status is ENDED yields no item.
        val isDisplayable = booking.isOnHoldWithDocuments() ||
            provider.asyncBookingSender.getEffectiveStatus(booking).let { status ->
                status == null || status == Booking.Status.CONFIRMED || status == Booking.Status.WARRANTY_HELD
            }
        if (!isDisplayable) return null

        val location = provider.findBooking(booking.id)
            ?.let { BookingUtil.getBookingLocation(it, provider.locations) }
            ?: return null

        val agglomeration = provider.locations.findAgglomeration(location)

        return HeroItem.BookingDetailItem(
            booking.id,
            location.title,
            DateUtil.toAgglomerationTime(booking.startDate, agglomeration),
            DateUtil.toAgglomerationTime(booking.endDate, agglomeration),
            booking.isOnHoldWithDocuments()
        )
    }

    /**
     * Keeps only the zones for which DeliveryZoneWrapper.create returns non-null. An empty result
     * leaves out the VirtuoDelivered card in refreshHomeItems.
     */
    fun getDeliveryZones(): List<DeliveryZoneWrapper> = (dataProvider as QuanoRelDataProvider)
        .let { dataProvider ->
            dataProvider.locations.deliveryZones.mapNotNull {
                DeliveryZoneWrapper.create(it, dataProvider.locations)
            }
        }

    /**
     * Hides navigation first, then shows the confirm screen when connected and the away screen
     * otherwise.
     */
    fun showSyveFenFragment(isConnected: Boolean) {
        setNavigationVisible(false)
        showFragment(if (isConnected) SyveFenConfirmFragment() else SyveFenAwayFragment(), false)
    }

    /**
     * Reads the user once, resolves a single hero item and renders it, possibly null. Called from
     * init, on every bus event and after a damage-report sync.
     */
    fun refreshHeroItem() {
        val provider = dataProvider as QuanoRelDataProvider
        val user = provider.user()
        val heroItem = resolveHeroItem(provider, user)
        renderHeroItem(view as QuanoRelViewProxy, heroItem)
    }

    /**
     * Walks a fixed priority list and returns the first match, so moving a block changes which
     * banner wins. For example, a user with unpaid invoices and a current non-extendable booking
     * gets UnpaidInvoice, not ManageRental. Null is returned only when even the final
     * upcoming-booking detail item is null.
     */
    private fun resolveHeroItem(provider: QuanoRelDataProvider, user: User?): HeroItem? {
        // An extendable current booking outranks everything. If its item cannot be built (no
        // resolvable location), resolution carries on to the next checks.
        if (provider.bookings.currentBooking?.let { BookingUtil.isExtendable(it) } == true) {
            getEndOfRentalItem()?.let { return it }
        }

        if (user != null && user.hasUnpaidInvoices()) {
            return HeroItem.UnpaidInvoice(user.unpaidInvoices ?: emptyList())
        }

        // The pending booking is checked before nextBooking. A failed authorization stage on
        // either one gives a deposit banner built from the stage's title and label.
        provider.bookings.pendingBooking?.let { booking ->
            provider.findFailedAuthorizationStage(booking)?.let { stage ->
                return HeroItem.BookingDeposit(booking.id, stage.title, stage.label)
            }
        }

        provider.nextBooking?.let { booking ->
            provider.findFailedAuthorizationStage(booking)?.let { stage ->
                return HeroItem.BookingDeposit(booking.id, stage.title, stage.label)
            }
        }

        // A second chance for the end-of-rental banner, now gated on canExtendBooking. It is
        // placed after the invoice and deposit banners.
        if (provider.canExtendBooking) {
            getEndOfRentalItem()?.let { return it }
        }

        if (user != null && user.isOnHold) return HeroItem.OnHold

        // The booking-level hold is checked after the user-level hold, so a user who is on hold
        // sees OnHold, never BookingOnHold.
        if (provider.nextBooking?.isOnHoldWithDocuments() == true) return HeroItem.BookingOnHold

        // Finds the first voucher booking whose stored status (not the effective status used
        // elsewhere) is CONFIRMED or WARRANTY_HELD. Its partnerName personalises the
        // CompleteAccount title.
        val voucherBooking = provider.bookings.allBookings.firstOrNull {
            it.isVoucher == true &&
                (it.status == Booking.Status.CONFIRMED || it.status == Booking.Status.WARRANTY_HELD)
        }
        if (user != null && !user.isValidated && !user.hasSubmittedDocuments && voucherBooking != null) {
            return HeroItem.CompleteAccount(voucherBooking.partnerName, true)
        }

        if (user != null && user.hasRejectedValidation) return HeroItem.RefusedAccount

        // Reopen requires the imminent booking to be ENDED by effective status and to pass
        // wasRecentlyReturned, which reads the preferences.
        val reopenBooking = provider.bookings.imminentBooking
        if (reopenBooking != null &&
            provider.asyncBookingSender.getEffectiveStatus(reopenBooking) == Booking.Status.ENDED &&
            BookingUtil.wasRecentlyReturned(reopenBooking, provider.preferences)
        ) {
            return HeroItem.Reopen
        }

        // Shown when a sync is needed and no upload is pending.
        if (provider.asyncProgrammer.needsSync() && !provider.asyncProgrammer.hasPendingUploads()) {
            return HeroItem.DamageReportNotReceived
        }

        // Only the MEDIUM pending duration is promoted this high. SHORT and LONG pending states
        // are handled below, after the booking banners.
        if (user != null && !user.isValidated && user.hasSubmittedDocuments &&
            user.durationSincePending == User.DurationSincePending.MEDIUM
        ) {
            return HeroItem.AccountValidationInProgress(user.durationSincePending)
        }

        // The refund banner applies to the current booking only when all of these hold: it has no
        // claim yet, a PARKING_REFUND claim is configured, its station parking is an airport with
        // a parking refund, and isParkingRefundClaimed is false for it. A location that is not a
        // Station makes station null, so isAirport and hasParkingRefund default to false.
        val parkingRefund = provider.bookings.currentBooking?.let { booking ->
            val alreadyClaimed = provider.bookings.claimedBookings.any { it.id == booking.id }
            val isEligible = if (!alreadyClaimed) {
                val station = BookingUtil.getBookingLocation(booking, provider.locations) as? BookingLocation.Station
                val parking = station?.parking
                val isAirport = parking?.isAirport ?: false
                val hasParkingRefund = parking?.hasParkingRefund() ?: false
                provider.configurationLoader.getClaim(Init.ClaimType.PARKING_REFUND) != null && isAirport &&
                    !CreateClaimFragment.isParkingRefundClaimed(provider.preferences.sharedPreferences, booking.id) &&
                    hasParkingRefund
            } else {
                false
            }
            if (isEligible) HeroItem.ParkingRefund(booking.id) else null
        }
        if (parkingRefund != null) return parkingRefund

        // Any current booking still unmatched gets ManageRental, so every check below runs only
        // when there is no current booking.
        provider.bookings.currentBooking?.let { return HeroItem.ManageRental(it.id) }

        // A ready vehicle for the next booking wins over the late-car and convoy checks.
        // isDelivery later chooses the delivery or pickup title.
        provider.nextBooking?.takeIf { BookingUtil.isVehicleReady(it) }?.let {
            return HeroItem.CarAvailability(it, it.isDelivery)
        }

        // Late-car banners apply only to airport parking or delivery bookings. Whether the support
        // CTA appears comes from canContactSupportForLateCar.
        provider.nextBooking?.let { booking ->
            val parking = provider.locations.findParking(booking.parkingId)
            if ((parking?.isAirport == true || booking.isDelivery) && BookingUtil.isCarLate(booking)) {
                return HeroItem.CarIsLate(booking.id, BookingUtil.canContactSupportForLateCar(booking))
            }
        }

        // Gated by the ConvoyStarted feature. A missing vehicleReadiness or convoyStatus counts as
        // NOT_STARTED, so no banner is shown.
        if (featureManager.isEnabled(Feature.ConvoyStarted)) {
            provider.nextBooking?.let { booking ->
                val convoyStatus = booking.vehicleReadiness?.convoyStatus ?: ConvoyStatusDescription.NOT_STARTED
                val parking = provider.locations.findParking(booking.parkingId)
                if ((parking?.isAirport == true || booking.isDelivery) && convoyStatus == ConvoyStatusDescription.ONGOING) {
                    return HeroItem.OngoingConvoy(booking.id)
                }
            }
        }

        // The next booking's detail banner outranks the account-completion and validation banners
        // below.
        getBookingDetailItem(provider.nextBooking)?.let { return it }

        // The non-voucher CompleteAccount. The voucher variant was already tried higher up.
        if (user != null && !user.isValidated && !user.hasSubmittedDocuments) {
            return HeroItem.CompleteAccount(null, false)
        }
        if (user == null) return HeroItem.Signup
        // LONG is checked before the general pending case, though both produce
        // AccountValidationInProgress with the user's duration. renderHeroItem picks the text by
        // that duration.
        if (!user.isValidated && user.hasSubmittedDocuments && user.durationSincePending == User.DurationSincePending.LONG) {
            return HeroItem.AccountValidationInProgress(user.durationSincePending)
        }
        if (!user.isValidated && user.hasSubmittedDocuments) {
            return HeroItem.AccountValidationInProgress(user.durationSincePending)
        }

        // A booking can be rated while it has no rating yet and has not been rated locally
        val sharedPreferences = provider.preferences.sharedPreferences
        // The pending booking is preferred when its effective status is ENDED. A rating of null or
        // 0 counts as unrated, and a "booking_rate" + id preference key marks it as already rated
        // on this device.
        var bookingToRate = provider.bookings.pendingBooking
            ?.takeIf { provider.asyncBookingSender.getEffectiveStatus(it) == Booking.Status.ENDED }
            ?.takeIf { (it.rating == null || it.rating == 0) && !sharedPreferences.contains("booking_rate" + it.id) }
        if (bookingToRate == null) {
            // Falls back to the last past booking whose stored status is ENDED and that is
            // unrated. For example, past ENDED bookings rated 4, null and 0, in that order, pick
            // the one rated 0, or the null one if the 0 one has a local key.
            bookingToRate = provider.bookings.pastBookings
                .filter { it.status == Booking.Status.ENDED }
                .lastOrNull { (it.rating == null || it.rating == 0) && !sharedPreferences.contains("booking_rate" + it.id) }
        }
        if (bookingToRate != null) return HeroItem.RateBooking(bookingToRate.id)

        // Last resort: the upcoming booking's detail item. This may be null, which leaves the hero
        // hidden.
        return getBookingDetailItem(provider.bookings.upcomingBooking)
    }

    /**
     * A null item collapses the app bar to a fixed height and hides the hero content. Otherwise
     * the item is mapped to a title, an optional body and a CTA string id, where View.NO_ID hides
     * the chip.
     */
    private fun renderHeroItem(proxy: QuanoRelViewProxy, heroItem: HeroItem?) {
        val binding = proxy.binding
        if (heroItem == null) {
            binding.appBar.updateLayoutParams {
                height = proxy.resources.getDimensionPixelSize(R.dimen.heroAppBarHeightWithoutTemplate)
            }
        } else {
            // This when is used as a value with no else branch, so every HeroItem type needs a
            // branch here. onHeroItemClick dispatches over the same types.
            val (title: String, body: String?, ctaResourceId: Int) = when (heroItem) {
                is HeroItem.UnpaidInvoice -> {
                    val invoices = heroItem.invoices
                    val invoiceCount = invoices.size
                    val currencies = invoices.map { it.currencyCode }

                    // A total is shown only when all invoices share one currency. For example, 10
                    // EUR plus 5 EUR gives count 2 with a 15 EUR total, while EUR plus GBP uses
                    // the count-only title. An empty list has 0 distinct currencies and also takes
                    // the count-only path.
                    val title = if (currencies.distinct().size == 1) {
                        val currency = invoices.first().currencyCode
                        val amount = invoices.sumOf { it.total }
                        val formattedAmount = PriceUtil.formatCurrency(amount, currency)

                        proxy.context.resources.getQuantityString(R.plurals.hero_unpaid_title_with_amount, invoiceCount, invoiceCount, formattedAmount)
                    } else {
                        proxy.context.resources.getQuantityString(R.plurals.hero_unpaid_title_without_amount, invoiceCount, invoiceCount)
                    }

                    val subtitle = proxy.context.getString(R.string.hero_unpaid_subtitle)

                    Triple(title, subtitle, R.string.hero_unpaid_call_to_action)
                }

                is HeroItem.BookingDeposit -> {
                    // A missing stage title falls back to the generic deposit-rejected string. A
                    // null subtitle hides the body view.
                    Triple(heroItem.title ?: proxy.context.getString(R.string.hero_deposit_rejected_title), heroItem.subtitle, R.string.hero_deposit_rejected_call_to_action)
                }

                HeroItem.BookingOnHold -> {
                    Triple(proxy.context.getString(R.string.hero_on_hold_title), null, R.string.hero_on_hold_call_to_action)
                }

                HeroItem.OnHold -> {
                    Triple(proxy.context.getString(R.string.hero_upload_documents_title), proxy.context.getString(R.string.hero_upload_documents_description), R.string.hero_upload_documents_call_to_action)
                }

                is HeroItem.CompleteAccount -> {
                    // Voucher items use the partner-specific title when partnerName is set and the
                    // generic voucher title otherwise. Non-voucher items use the plain completion
                    // title.
                    val title = if (heroItem.isVoucher) heroItem.partnerName?.let { proxy.context.getString(R.string.hero_account_completion_voucher_with_partner_title, it) }
                        ?: proxy.context.getString(R.string.hero_account_completion_voucher_title)
                    else proxy.context.getString(R.string.hero_account_completion_title)

                    val ctaResourceId = if (heroItem.isVoucher) R.string.hero_account_completion_voucher_call_to_action else R.string.hero_account_completion_call_to_action
                    Triple(title, null, ctaResourceId)
                }

                HeroItem.RefusedAccount -> {
                    Triple(proxy.context.getString(R.string.hero_rejected_account_title), proxy.context.getString(R.string.hero_rejected_account_description), R.string.hero_rejected_account_call_to_action)
                }

                is HeroItem.ParkingRefund -> {
                    Triple(proxy.context.getString(R.string.hero_airport_parking_refund_title), null, R.string.hero_airport_parking_refund_cta)
                }

                is HeroItem.ManageRental -> {
                    Triple(proxy.context.getString(R.string.hero_manage_rental_title), null, R.string.hero_manage_rental_call_to_action)
                }

                is HeroItem.CarAvailability -> {
                    val title = if (heroItem.isDelivery) proxy.context.getString(R.string.how_to_start_rental_pinned_message_dnc_title)
                    else proxy.context.getString(R.string.how_to_start_rental_pinned_message_pickup_title)

                    Triple(title, null, R.string.how_to_start_rental_pinned_message_cta)
                }

                is HeroItem.CarIsLate -> {
                    // Passing View.NO_ID as the CTA id makes the chip hidden below when support
                    // cannot be contacted.
                    Triple(proxy.context.getString(R.string.hero_car_is_late_title), proxy.context.getString(R.string.hero_car_is_late_subtitle), if (heroItem.showCta) R.string.hero_car_is_late_cta else View.NO_ID)
                }

                is HeroItem.OngoingConvoy -> {
                    Triple(proxy.context.getString(R.string.hero_convoy_started_title), proxy.context.getString(R.string.hero_convoy_started_subtitle), R.string.hero_convoy_started_cta)
                }

                is HeroItem.BookingDetailItem -> {
                    // Whole months win over days. A start 40 days away gives the months plural
                    // with 1, 10 days away the days plural with 10, and under a day the "today"
                    // string with the start time. Pending bookings always use the pending title.
                    val now = DateTime()
                    val bookingStart = heroItem.startDate
                    val daysUntilDate = Days.daysBetween(now, bookingStart).days
                    val monthsUntilDate = Months.monthsBetween(now, bookingStart).months
                    val title: String =
                        if (heroItem.isPending) proxy.context.getString(R.string.hero_pending_booking_title)
                        else if (monthsUntilDate >= 1) proxy.context.resources.getQuantityString(R.plurals.home_booking_item_months, monthsUntilDate, monthsUntilDate)
                        else if (daysUntilDate >= 1) proxy.context.resources.getQuantityString(R.plurals.home_booking_item_days, daysUntilDate, daysUntilDate)
                        else proxy.context.getString(R.string.home_booking_item_today, DateUtil.formatTime(bookingStart, proxy.context))

                    // Bookings at least a day away get a body with the location and the start and
                    // end dates. Nearer ones show only the location name.
                    val body: String? =
                        if (daysUntilDate >= 1 || monthsUntilDate >= 1) proxy.context.getString(R.string.hero_booking_header_body, heroItem.locationName, DateUtil.formatDayMonthTime(bookingStart, proxy.context), DateUtil.formatDayMonthTime(heroItem.endDate, proxy.context))
                        else heroItem.locationName

                    // Once the start day has begun, the CTA switches to the get-ready text. This
                    // mirrors onHeroItemClick, which then opens the start-of-rental instructions.
                    val ctaResourceId = if (bookingStart.withTimeAtStartOfDay().isBeforeNow()) R.string.hero_booking_get_ready_cta else R.string.hero_item_see_details_cta

                    Triple(title, body, ctaResourceId)
                }

                is HeroItem.EndOfRental -> {
                    val hasExpired = heroItem.hasExpired
                    // hasExpired selects the over-time title and the ending-soon CTA. Otherwise
                    // the prepare-return title and CTA are used.
                    val title = if (hasExpired) proxy.context.getString(R.string.hero_booking_gone_over_time_title) else proxy.context.getString(R.string.hero_booking_prepare_your_return_title)

                    val description = proxy.context.getString(R.string.hero_end_booking_header_body, heroItem.locationName, DateUtil.formatFullDateTime(heroItem.endDate, proxy.context))
                    val ctaResourceId = if (!hasExpired) R.string.hero_booking_prepare_your_return_cta else R.string.hero_booking_ending_soon_cta

                    Triple(title, description, ctaResourceId)
                }

                HeroItem.DamageReportNotReceived -> {
                    Triple(proxy.context.getString(R.string.hero_damage_report_title), null, R.string.hero_damage_report_call_to_action)
                }

                is HeroItem.AccountValidationInProgress -> {
                    val title = proxy.context.getString(R.string.hero_account_validation_title)

                    // Each of the three pending durations has its own description and CTA. The
                    // title is shared.
                    when (heroItem.durationSincePending) {
                        User.DurationSincePending.SHORT -> {
                            val description = proxy.context.getString(R.string.hero_account_pending_validation_description)
                            Triple(title, description, R.string.hero_account_pending_validation_call_to_action)
                        }

                        User.DurationSincePending.MEDIUM -> {
                            val description = proxy.context.getString(R.string.hero_account_pending_validation_6h_description)
                            Triple(title, description, R.string.hero_account_pending_validation_6h_call_to_action)
                        }

                        User.DurationSincePending.LONG -> {
                            val description = proxy.context.getString(R.string.hero_account_pending_validation_24h_description)
                            Triple(title, description, R.string.hero_account_pending_validation_24h_call_to_action)
                        }
                    }
                }

                HeroItem.Signup -> {
                    Triple(proxy.context.getString(R.string.hero_account_creation_title), null, R.string.hero_account_creation_call_to_action)
                }

                HeroItem.Reopen -> {
                    Triple(proxy.context.getString(R.string.hero_re_open_title), null, R.string.hero_re_open_call_to_action)
                }

                is HeroItem.RateBooking -> {
                    Triple(proxy.context.getString(R.string.hero_rate_booking_title), null, R.string.hero_rate_booking_call_to_action)
                }
            }

            // Both the chip and the map zone call onHeroItemClick with the item captured at render
            // time. Each render replaces the listeners, so a tap always acts on the latest item.
            binding.heroActionChip.setOnClickListener { onHeroItemClick(heroItem) }
            binding.heroMapClickZone.setOnClickListener { onHeroItemClick(heroItem) }
            binding.heroTitle.text = title
            // A null or blank body hides the body view instead of showing empty text.
            if (!body.isNullOrBlank()) {
                binding.heroBody.text = body
                binding.heroBody.visibility = View.VISIBLE
            } else {
                binding.heroBody.visibility = View.GONE
            }
            if (ctaResourceId != View.NO_ID) {
                // isDismissible selects the Critical CTA style; otherwise Special is used.
                binding.heroActionChip.setCTAType(if (heroItem.isDismissible) PhoenixCTAType.Critical else PhoenixCTAType.Special)
                binding.heroActionChip.text = proxy.context.getString(ctaResourceId)
                binding.heroActionChip.visibility = View.VISIBLE
            } else {
                binding.heroActionChip.visibility = View.GONE
            }
            binding.heroActionIcon.visibility = View.GONE
            binding.heroMapClickZone.visibility = View.VISIBLE

            // The app bar height depends on the measured hero content and the status bar inset
            binding.heroAdditionalContent.doOnLayout {
                // The app bar height is the sum of the status bar inset, the toolbar base height
                // and this measured height. For example, 24 + 56 + 120 gives a 200 px app bar. A
                // missing root inset counts as 0.
                proxy.heroAdditionalContentHeight = binding.heroAdditionalContent.measuredHeight
                val statusBarHeight = ViewCompat.getRootWindowInsets(binding.root)
                    ?.getInsets(WindowInsetsCompat.Type.statusBars())
                    ?.top ?: 0
                val appBarHeight = statusBarHeight + proxy.toolbarBaseHeight + proxy.heroAdditionalContentHeight
                binding.appBar.updateLayoutParams {
                    height = appBarHeight
                }
            }
        }
        // Set on both paths: visible when there is an item, gone when there is none.
        binding.heroAdditionalContent.visibility = if (heroItem != null) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the two home rows, slot 0 for offers and services and slot 1 for cars, then diffs
     * them into timelineAdapter. filterNotNull drops any slot left unset.
     */
    fun refreshHomeItems() {
        val items = arrayOfNulls<HomeAdapterItem>(2)
        val provider = dataProvider as QuanoRelDataProvider

        val offersAndServices = mutableListOf<OfferAndService>()
        val user = provider.user()
        // Crowdfunding is offered only when the remote CrowdfundingURL string is non-blank.
        val hasCrowdfundingUrlDefined = !provider.featureManager.getStringValue(RemoteConfiguration.StringValue.CrowdfundingURL).isNullOrBlank()

        if (hasCrowdfundingUrlDefined) {
            // Logged-in users see the crowdfunding card unless their validation was rejected or
            // they are on hold with documents. Logged in with a null user adds nothing.
            if (provider.userManager.isLoggedIn() && user != null) {
                if (!(user.hasRejectedValidation || user.isOnHoldWithDocuments)) {
                    offersAndServices.add(OfferAndService.Crowdfunding)
                }
            } else if (!provider.userManager.isLoggedIn()) {
                val currentActivity = activity
                // When logged out, the user-scoped UserManager from Koin is asked again. If it
                // reports logged in, first launch is marked done and the card is shown. Otherwise
                // the stored first-launch flag, defaulting to true, hides the card on a first
                // launch.
                val isFirstLaunch = if (KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>().isLoggedIn()) {
                    currentActivity?.markFirstLaunchDone()
                    false
                } else {
                    getKoin().get<VPreference>().sharedPreferences
                        .getBoolean("pref_is_first_app_launch", true)
                }
                if (!isFirstLaunch) {
                    offersAndServices.add(OfferAndService.Crowdfunding)
                }
            }
        }

        // Any last booking adds a SollaLor card. A missing price is formatted as 0 in the
        // booking's currency.
        val lastBooking = provider.bookings.lastBooking.value
        if (lastBooking != null) {
            val sollaLor = lastBooking.sollaLor
            val amount = sollaLor?.price
            val amountString = PriceUtil.formatCurrency(amount ?: 0, lastBooking.currency)
            offersAndServices.add(OfferAndService.SollaLor(lastBooking, amountString))
        }

        if (provider.userManager.isLoggedIn()) {
            // Referral is offered only to users who can use sponsorship, with the sponsorship amount defaulting
            // to 0.
            val hasCarTeam = user?.canUseSponsorship ?: false
            val amount = provider.user()?.sponsorshipAmount ?: 0
            val amountString = PriceUtil.formatCurrency(amount, provider.user()?.sponsorshipCurrency)
            val referralOffer = OfferAndService.Referral(amountString)

            // if the user has booked once
            if (user?.hasBookedOnce == true) {
                // For users who have booked, cards are added in the order MelteRen, referral,
                // business, delivered, then how-it-works. The carousel receives them in list
                // order.
                if (featureManager.isEnabled(Feature.ShowGreenCard)) {
                    offersAndServices.add(OfferAndService.MelteRen)
                }

                if (hasCarTeam) {
                    offersAndServices.add(referralOffer)
                }

                if (!user.hasCompany) {
                    offersAndServices.add(OfferAndService.VirtuoForBusiness)
                }

                if (getDeliveryZones().isNotEmpty()) {
                    offersAndServices.add(OfferAndService.VirtuoDelivered)
                }

                offersAndServices.add(OfferAndService.HowDoesItWorks)

                // user hasn't booked yet
            } else {
                // Users who have not booked get how-it-works first, then delivered, MelteRen,
                // referral and business.
                offersAndServices.add(OfferAndService.HowDoesItWorks)

                if (getDeliveryZones().isNotEmpty()) {
                    offersAndServices.add(OfferAndService.VirtuoDelivered)
                }

                if (featureManager.isEnabled(Feature.ShowGreenCard)) {
                    offersAndServices.add(OfferAndService.MelteRen)
                }

                if (hasCarTeam) {
                    offersAndServices.add(referralOffer)
                }

                // A null user counts as having no company, so the business card is added.
                if (!(user?.hasCompany ?: false)) {
                    offersAndServices.add(OfferAndService.VirtuoForBusiness)
                }
            }

            // user is not logged
        } else {
            // Logged-out users get the same order as users who have not booked, without the
            // referral card.
            offersAndServices.add(OfferAndService.HowDoesItWorks)

            if (getDeliveryZones().isNotEmpty()) {
                offersAndServices.add(OfferAndService.VirtuoDelivered)
            }

            if (featureManager.isEnabled(Feature.ShowGreenCard)) {
                offersAndServices.add(OfferAndService.MelteRen)
            }

            if (!(user?.hasCompany ?: false)) {
                offersAndServices.add(OfferAndService.VirtuoForBusiness)
            }
        }

        items[0] = HomeAdapterItem.OfferAndServiceCarousel(offersAndServices)

        // Cars carousel
        val country = geolocationManager.country ?: context.getCountryCode() ?: "FR"

        // Keeps the visible vehicles available in the country. If none match, every visible
        // vehicle is used instead.
        val allVehicles = provider.configurationLoader.vehicles
        val carsForCountry = allVehicles.filter { it.visible && it.isAvailableInCountry(country) }
            .takeIf { it.isNotEmpty() }
            ?: allVehicles.filter { it.visible }

        // Bodywork filters keep only the attribute values used by at least one shown car, ordered
        // by position. With no bodywork characteristic there are no bodywork filters.
        val bodyworkCharacteristicPossibleValues = provider.configurationLoader.getBodyworkCharacteristic()?.modelAttributes
            ?.filter { modelAttribute ->
                carsForCountry.any { model ->
                    model.characteristics?.bodyworkCategory == modelAttribute.code
                }
            }
            ?.sortedBy { it.position }
            ?: emptyList()

        val bodyworkFilters = bodyworkCharacteristicPossibleValues.map { HomeVehicleFilter.BodyworkFilter(it) }
        // Electric is added in front only when some shown car is electric. All is added in front
        // only when at least one other filter exists. For example, [Electric, SUV] becomes [All,
        // Electric, SUV], while no filters stays empty.
        val filters = if (carsForCountry.any { it.isElectric }) listOf(HomeVehicleFilter.Electric) + bodyworkFilters else bodyworkFilters

        // Each car carries its matching bodywork attribute, or null, and the country used for
        // filtering.
        items[1] = HomeAdapterItem.CarsCarousel(
            carsForCountry.map { vehicle ->
                HomeCarItem(
                    vehicle,
                    bodyworkCharacteristicPossibleValues.find { attribute -> vehicle.characteristics?.bodyworkCategory == attribute.code },
                    country
                )
            },
            if (filters.isNotEmpty()) listOf(HomeVehicleFilter.All) + filters else filters
        )

        val update = items.filterNotNull()
        val adapter = (view as QuanoRelViewProxy).timelineAdapter
        // The diff must read the old items before clear and addAll replace them. Dispatching
        // afterwards lets the adapter update only the rows that changed.
        val result = DiffUtil.calculateDiff(SimpleDiffUtilCallback(adapter.items, update))
        adapter.items.clear()
        adapter.items.addAll(update)
        result.dispatchUpdatesTo(adapter)
    }

    /** Opens the screen of a home offer or service card. */
    fun openOfferAndService(offer: OfferAndService) {
        // Every OfferAndService case opens a screen, and each is shown with true as the second
        // argument. Most hero targets pass false there.
        val fragment = when (offer) {
            OfferAndService.HowDoesItWorks -> HowDoesItWorkFragment()
            OfferAndService.Crowdfunding -> WebviewFragment.newCrowdfundingInstance()
            OfferAndService.MelteRen -> MelteRenFragment()
            is OfferAndService.SollaLor -> SollaLorFragment()
            OfferAndService.VirtuoForBusiness -> VirtuoForBusinessFragment()
            OfferAndService.VirtuoDelivered -> VirtuoDeliveredFragment.newInstance()
            is OfferAndService.Referral -> WebviewFragment.newReferralInstance()
        }
        showFragment(fragment, true)
    }

    /**
     * Logs the search opening, then shows the search-location screen. activity is dereferenced
     * with !!, so it must be attached.
     */
    fun openNavigation() {
        analyticsManager.logSearchOpened("home screen")
        showFragment(NavigationUtil.createSearchLocationFragment(activity!!), false)
    }

    /**
     * Handles a tap on the hero chip or map zone. It logs an analytics event for most items and
     * opens the matching screen. Items that carry a booking id look the booking up again, and
     * nothing opens if it is not found.
     */
    fun onHeroItemClick(heroItem: HeroItem) {
        val provider = dataProvider as QuanoRelDataProvider

        when (heroItem) {
            is HeroItem.AccountValidationInProgress -> {
                // The event name follows the duration stored in the item. Navigation below uses
                // the user's current duration, or SHORT with no user, so the two can differ if the
                // user changed since the render.
                analyticsManager.logEvent(
                    AnalyticsEvent(
                        when (heroItem.durationSincePending) {
                            User.DurationSincePending.SHORT -> "switch_profile_tab"
                            User.DurationSincePending.MEDIUM -> "6h_pending_validation"
                            User.DurationSincePending.LONG -> "request_pending_validation"
                        }
                    )
                )

                when (provider.user()?.durationSincePending ?: User.DurationSincePending.SHORT) {
                    User.DurationSincePending.SHORT -> selectBottomCategory(BottomBarable.Category.PROFILE)
                    User.DurationSincePending.MEDIUM -> openNavigation()
                    // For LONG, an ACCOUNT_NOT_VALIDATED claim screen is preferred, then the
                    // "validation-time" help question. Nothing opens if neither exists, and
                    // Leanplum tracking fires only in production.
                    User.DurationSincePending.LONG -> {
                        analyticsManager.logScreen("home_screen")
                        if (analyticsManager.environment.isProduction()) {
                            Leanplum.track("request_validation")
                        }

                        val claim = provider.configurationLoader.getClaim(Init.ClaimType.ACCOUNT_NOT_VALIDATED)
                        if (claim != null) {
                            replaceFragment(CreateClaimFragment.newInstance(claim, null), false, false)
                        } else {
                            val question = provider.findQuestion("validation-time")
                            if (question != null) {
                                showFragment(HelpQuestionFragment.newInstance(Init.QuestionContextType.VALIDATION, question, true), false)
                            }
                        }
                    }
                }
            }

            is HeroItem.BookingDeposit -> {
                // retry_deposit is logged even if the booking is gone. The second event and the
                // navigation happen only when the booking is found.
                analyticsManager.logEvent(AnalyticsEvent("retry_deposit"))
                provider.findBooking(heroItem.bookingId)?.let { booking ->
                    analyticsManager.logEvent(AnalyticsEvent("Failed deposit", "Failed_Deposit_Home", "home screen"))
                    showFragment(BookingDetailNavigation.newInstance(booking, retryPaymentDeposit = true), false)
                }
            }

            is HeroItem.ManageRental -> {
                provider.findBooking(heroItem.bookingId)?.let { booking ->
                    showFragment(BookingDetailNavigation.newInstance(booking, retryPaymentDeposit = false), false)
                }
            }

            is HeroItem.CarAvailability -> {
                analyticsManager.logEvent(AnalyticsEvent("go_to_my_car_convoy_done"))
                showFragment(HowToStartMyRentalFragment.newInstance(heroItem.booking), false)
            }

            is HeroItem.OngoingConvoy -> {
                analyticsManager.logEvent(AnalyticsEvent("departure_instruction_convoy_started"))
                provider.findBooking(heroItem.bookingId)?.let { booking ->
                    showFragment(HowToStartMyRentalFragment.newInstance(booking), false)
                }
            }

            is HeroItem.CarIsLate -> {
                // Builds the contact screen from the booking through sanitizeRelatedBooking and
                // opens it with replaceFragment rather than showFragment.
                provider.findBooking(heroItem.bookingId)?.let { booking ->
                    analyticsManager.logEvent(AnalyticsEvent("car_is_late_contact_cs"))
                    val argument = HelpUtil.sanitizeRelatedBooking(provider.questionContext, provider.configurationLoader, booking)
                    val contactFragment = ContactFragment.newInstance(argument, false, provider.questionContext)
                    replaceFragment(contactFragment, false, false)
                }
            }

            is HeroItem.ParkingRefund -> {
                val bookingId = heroItem.bookingId
                analyticsManager.logClaimEntry("home_pinned", provider.questionContext.context)
                // If no PARKING_REFUND claim is configured, nothing opens, although the claim
                // entry has already been logged.
                provider.configurationLoader.getClaim(Init.ClaimType.PARKING_REFUND)?.let { claim ->
                    val claimFragment = CreateClaimFragment.newInstance(claim, bookingId)
                    replaceFragment(claimFragment, false, false)
                }
            }

            is HeroItem.BookingDetailItem -> {
                // Pending bookings reopen the booking flow. Other bookings log their time window,
                // then open the start instructions once the start day has begun and the booking
                // detail before that.
                if (heroItem.isPending) {
                    analyticsManager.logEvent(AnalyticsEvent("confirm_pending_booking"))
                    provider.findBooking(heroItem.bookingId)?.let { booking ->
                        showFragment(MakeBookingContainerFragment.newBookingInstance(booking, null), true)
                    }
                } else {
                    // Logs open_booking_detail when the start is less than 24 hours away or
                    // already past, and 24h_open_booking_detail otherwise. For example, a start 30
                    // hours ahead logs 24h_open_booking_detail.
                    analyticsManager.logEvent(AnalyticsEvent(if (heroItem.startDate.minusHours(24).isBeforeNow()) "open_booking_detail" else "24h_open_booking_detail"))
                    provider.findBooking(heroItem.bookingId)?.let { booking ->
                        if (booking.startDate.withTimeAtStartOfDay().isBeforeNow()) {
                            showFragment(HowToStartMyRentalFragment.newInstance(booking), false)
                        } else {
                            showFragment(BookingDetailNavigation.newInstance(booking, retryPaymentDeposit = false), false)
                        }
                    }
                }
            }

            is HeroItem.EndOfRental -> {
                val hasExpired = heroItem.hasExpired
                // Before expiry the PriveVo screen opens for the current booking. After expiry the
                // SyveFen screen depends on the car connector.
                if (!hasExpired) {
                    provider.bookings.currentBooking?.let { showFragment(PriveVoFragment.newInstance(it), false) }
                } else {
                    setNavigationVisible(true)

                    // With no connector the away screen opens, and a connected one opens the
                    // confirm screen. Otherwise the loading stream is watched on io and handled on
                    // the main thread. A later emission opens confirm only if the connector is
                    // connected by then, and an error opens the away screen.
                    val connector = provider.vehicleStateManager.getCurrentCarConnector()
                    if (connector == null) {
                        showSyveFenFragment(false)
                    } else if (connector.isConnectedToVehicle) {
                        showSyveFenFragment(true)
                    } else {
                        connector.observeLoading()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    if (connector.isConnectedToVehicle) {
                                        showSyveFenFragment(true)
                                    }
                                },
                                {
                                    showSyveFenFragment(false)
                                }
                            )
                    }
                }
            }

            is HeroItem.CompleteAccount -> {
                analyticsManager.logEvent(AnalyticsEvent(if (heroItem.isVoucher) "complet_account_voucher" else "complete_account_from_home"))

                val user = provider.user()
                // An unverified phone number goes to PIN entry first. A verified or missing user
                // goes straight to the document upload flow.
                if (user != null && !user.isPhoneNumberVerified) {
                    showFragment(CreateAccountPinFragment.newInstance(isAccountCompletion = true), false)
                } else {
                    NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
                }
            }

            HeroItem.DamageReportNotReceived -> {
                analyticsManager.logEvent(AnalyticsEvent("resend_damage_report"))
                // The sync is started and the hero is re-resolved at once. The banner stays until
                // needsSync turns false or hasPendingUploads turns true.
                provider.asyncProgrammer.syncNow()
                refreshHeroItem()
            }

            HeroItem.BookingOnHold -> {
                analyticsManager.logEvent(AnalyticsEvent("on_hold_cs"))
                // Falls back to the contact tab when no "Account_on_hold" help question exists.
                val question = provider.findQuestion("Account_on_hold")
                if (question != null) {
                    showFragment(HelpQuestionFragment.newInstance(Init.QuestionContextType.VALIDATION, question, true), false)
                } else {
                    selectBottomCategory(BottomBarable.Category.CONTACT)
                }
            }

            HeroItem.OnHold -> {
                NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
            }

            is HeroItem.RateBooking -> {
                analyticsManager.logEvent(AnalyticsEvent("rate_experience"))
                // The rating screen opens as a blurred dialog.
                showFragment(RatingFragment.newInstance(heroItem.bookingId, false), true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
            }

            HeroItem.RefusedAccount -> {
                analyticsManager.logEvent(AnalyticsEvent("learn_rejected_account"))
                analyticsManager.logRejectedAccountHelp(true)
                // Without the "account-not-validate" question, the "validation" help theme is
                // shown if present and the method returns. Otherwise the question screen opens.
                val question = provider.findQuestion("account-not-validate")
                if (question == null) {
                    val theme = provider.configurationLoader.questionThemes.firstOrNull { it.code == "validation" }
                    if (theme != null) {
                        showFragment(HelpThemeFragment.newInstance(theme, Init.QuestionContextType.REFUSED_ACCOUNT), false)
                    }
                    return
                }
                showFragment(HelpQuestionFragment.newInstance(Init.QuestionContextType.REFUSED_ACCOUNT, question, true), false)
            }

            HeroItem.Reopen -> {
                analyticsManager.logEvent(AnalyticsEvent("open_reopen_car_flow"))
                // reopenAvailable is false when there is no imminent booking or no matching key.
                // ReopenFragment receives it under "param_can_reopen".
                val booking = provider.bookings.imminentBooking
                val reopenAvailable = if (booking == null) false else BookingUtil.hasMatchingKey(booking, provider.configurationLoader)

                val fragment = ReopenFragment()
                fragment.arguments = bundleOf("param_can_reopen" to reopenAvailable)
                showFragment(fragment, false)
            }

            HeroItem.Signup -> {
                analyticsManager.logEvent(AnalyticsEvent("open_registration_flow"))
                showFragment(CreateAccountNameFragment(), false)
            }

            is HeroItem.UnpaidInvoice -> {
                analyticsManager.logEvent(AnalyticsEvent("handle_unpaid_invoice"))
                val invoices = heroItem.invoices

                // A single invoice loads its booking directly. Several invoices send the user to
                // the bookings tab instead.
                if (invoices.size == 1) {
                    setNavigationVisible(true)
                    provider.loadUnpaidBooking(invoices.first().bookingId)
                } else {
                    selectBottomCategory(BottomBarable.Category.BOOKINGS)
                }
            }
        }
    }
}
