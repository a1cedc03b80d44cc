/*
 * Drives a bottom key bar that shows the current booking's digital-key state and the car's
 * Bluetooth link, and sends taps to the screen or action each state calls for. onCreate binds the
 * bar's views, subscribes to the rx bus, starts a connection attempt and fills the bar once. Every
 * later event (bus message, connect success, lock or unlock answer, reconnection, key recovery)
 * ends in checkForCarConnection, which recomputes the key state and hands a layout to
 * showConnectionState. getCurrentBooking and getCarConnection both read bookingSelected and the
 * cached carConnector, so that flag decides which booking and connector every path uses.
 */
package com.briraren.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.VirtuoContact
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.service.DownloadDamagesService
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.carposition.CarPositionFragment
import com.briraren.app.ui.presentation.screens.key.KeyDef.BookingState
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.view.BottomKeyButtonType
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Hours

/**
 * The bar's content is rebuilt from scratch on each checkForCarConnection call, while its
 * visibility is decided separately by checkAndShowBlurViewKey and hideBlurView.
 */
class CarConnectionActivity : ContainerActivity() {
    val environmentLazy = injectFromEnvironmentScope<CarConnectorFactory>()
    /**
     * Supplies the connector either resolved for one booking or the one it currently holds;
     * getCarConnection picks between the two.
     */
    internal val vehicleStateManager: VehicleStateManager by injectFromUserScope()
    val asyncBookingSender: AsyncBookingSender by injectFromUserScope()
    val deviceManager: DeviceManager by injectFromEnvironmentScope()

    /**
     * Holds the bus subscription and the connect attempt, so both are disposed together in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * When true, the selected booking takes priority over the active one, and a connector is
     * resolved and cached for it instead of using the manager's current one.
     */
    internal var bookingSelected = false

    /**
     * Assigned only inside getCarConnection and only while bookingSelected is true, so the first
     * resolved connector is reused for the rest of the activity's life.
     */
    private var carConnector: CarConnector? = null

    private var blurShown = false

    /**
     * statusChip carries the subtitle while connected and actionChip otherwise; actionChip's
     * enabled flag also marks a key recovery or reconnection in progress.
     */
    lateinit var statusChip: Chip
    lateinit var actionChip: Chip
    internal lateinit var avatarImageView: ImageView
    private lateinit var lockButton: ImageButton
    private lateinit var unlockButton: ImageButton
    private lateinit var fullTextView: TextView
    private lateinit var startTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // The key bar's views exist once the container layout is set in super.onCreate.
        super.onCreate(savedInstanceState)
        statusChip = requireViewById<Chip>(R.id.keyBarStatusChip)
        actionChip = requireViewById<Chip>(R.id.keyBarActionChip)
        avatarImageView = requireViewById<ImageView>(R.id.keyBarAvatar)
        lockButton = requireViewById<ImageButton>(R.id.keyBarLockButton)
        unlockButton = requireViewById<ImageButton>(R.id.keyBarUnlockButton)
        fullTextView = requireViewById<TextView>(R.id.keyBarFullText)
        startTextView = requireViewById<TextView>(R.id.keyBarStartText)
        lockButton.setOnClickListener(CarConnectionClickListener(this, 1))
        unlockButton.setOnClickListener(CarConnectionClickListener(this, 2))

        // Any bus event, whatever its payload, re-renders the bar on the main thread, so other
        // screens can refresh it by posting anything.
        val disposable = rxBus
            .subject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { checkForCarConnection() }
        disposables.add(disposable)

        // Renders again from a main-thread coroutine, which runs after onCreate returns, in
        // addition to the direct render below.
        configureEvents()

        // Must run after the views are bound, since a fast success callback calls
        // checkForCarConnection, which writes to them.
        setupConnection()

        checkForCarConnection()

        // Only on a non-restoring start, so a recreated activity does not push a second
        // KeyFragment onto its restored stack.
        if (!isRestoring && shouldShowKeyScreen()) {
            showFragment(KeyFragment(), false, false, true, null)
        }
    }

    override fun onDestroy() {
        // Cleared before super so no bus event or connect callback reaches views of an activity
        // being torn down.
        disposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        checkAndShowBlurViewKey()
        super.onResume()
    }

    /**
     * The bar appears only while the content fragment implements BottomBarable and the booking
     * starts within 24 hours; in every other case it is hidden.
     */
    override fun checkAndShowBlurViewKey() {
        if (supportFragmentManager
                .findFragmentById(R.id.contentContainer) is BottomBarable && isStartingWithin24Hours()
        ) {
            // An already visible bar returns here, so the fade-in and inset request below run once
            // per transition from hidden to shown.
            if (bottomBar.isVisible) {
                return
            }

            bottomBar.isVisible = true
            checkForCarConnection()

            if (!blurShown) {
                blurShown = true
            }

            // Starts fully transparent and fades to opaque over 200 ms.
            bottomBar.alpha = 0f
            bottomBar.animate()
                .alpha(1f)
                .setDuration(200)
                .start()

            // Insets are requested after the bar has been laid out, so the content root is
            // measured against the bar's real height.
            bottomBar.doOnLayout {
                ViewCompat.requestApplyInsets(contentRoot)
            }
        } else {
            hideBlurView()
        }
    }

    override fun hideBlurView() {
        // Insets are requested only when the bar actually goes from visible to hidden; post defers
        // the request until the visibility change has been applied.
        if (bottomBar.isVisible) {
            bottomBar.isVisible = false;
            bottomBar.post { ViewCompat.requestApplyInsets(contentRoot) }
        } else {
            bottomBar.isVisible = false;
        }
    }

    /**
     * Bookings that already started also count, since a past start is before now plus 24 hours.
     * With a start 23 h ahead this gives true, 25 h ahead false, and no booking gives false.
     */
    override fun isStartingWithin24Hours(): Boolean {
        val startDate = getCurrentBooking()?.startDate ?: return false
        return startDate.isBefore(DateTime().plusHours(24))
    }

    private fun configureEvents() {
        lifecycleScope.launch(Dispatchers.Main) {
            checkForCarConnection()
        }
    }

    private fun setupConnection() {
        // Without a booking or a connector nothing is attempted; a later render may still resolve
        // a connector through getCarConnection.
        val booking = getCurrentBooking() ?: return
        val connection = getCarConnection() ?: return
        // Kept in the disposables, so the connection attempt is cancelled with the activity.
        disposables.add(connection.connect(booking.vehicleCode).subscribe({ checkForCarConnection() }, { }))
    }

    /**
     * Maps the booking's key state to one bar layout; each branch below ends in a single
     * showConnectionState call, which resets everything it does not set.
     */
    internal fun checkForCarConnection() {
        val currentBooking = getCurrentBooking()
        val selectedBooking = bookingManager.getSelectedBooking()
        val upToDateBooking = if (currentBooking == null && bookingSelected && selectedBooking != null && BookingUtil.wasRecentlyReturned(selectedBooking, vpreference)) {
            selectedBooking
        } else {
            currentBooking
        }
        // With no booking nothing is rendered, so the bar keeps whatever it last showed.
        upToDateBooking?.let { booking ->
            val keyState = BookingUtil.getKeyState(booking, bookingManager.getBookingStatus(booking), locations, userManager, vpreference, bookingManager, null)
            when (keyState) {
                // The start time is shifted into the local time of the agglomeration that owns the
                // booking's parking before it is formatted.
                BookingState.BEFORE_RENTAL_KEY_DOWNLOADED -> {
                    val agglomeration = locations.findAgglomerationByParkingId(booking.parkingId)
                    showConnectionState(
                        title = getString(R.string.before_rental_key_downloaded),
                        subtitle = DateUtil.formatTime(DateUtil.toAgglomerationTime(booking.startDate, agglomeration), this),
                        icon = R.drawable.ic_clock
                    )
                }
                BookingState.BEFORE_DELIVERY_KEY_DOWNLOADED -> {
                    val agglomerationById = locations.findAgglomerationByParkingId(booking.parkingId)
                    val downloadTime = DateUtil.toAgglomerationTime(booking.startDate, agglomerationById)
                    showConnectionState(
                        title = getString(R.string.key_pending_delivery),
                        subtitle = DateUtil.formatTime(downloadTime, this),
                        icon = R.drawable.ic_clock
                    )
                }
                BookingState.KEY_SHOULD_BE_AVAILABLE -> {
                    // A disabled actionChip means a recovery or reconnection is running, so the
                    // download prompt is replaced by the message branch until it finishes.
                    if (booking.key == null && actionChip.isEnabled) {
                        val title = getString(R.string.key_download_title)
                        val cta = getString(R.string.key_download_cta).replace("*", "")
                        showConnectionState(title = title, subtitle = cta, type = BottomKeyButtonType.SECONDARY) {
                            showFragment(KeyFragment(), false, false, true, null)
                        }
                    } else {
                        val keyMessage = booking.keyMessage
                        // A key message from the booking replaces the default title; only the
                        // default case is logged, as a key that should exist but does not.
                        val title = if (keyMessage.isNullOrBlank()) getString(R.string.key_should_be_available) else keyMessage
                        // Both branches open customer service on tap; needsCustomerService only
                        // adds the visible call-to-action and the critical colouring.
                        if (booking.needsCustomerService) {
                            showConnectionState(
                                title = title,
                                subtitle = getString(R.string.connection_hints_customer_service_cta),
                                type = BottomKeyButtonType.CRITICAL
                            ) {
                                openCustomerService(booking)
                            }
                        } else {
                            showConnectionState(title = title) {
                                openCustomerService(booking)
                            }
                        }
                        if (keyMessage.isNullOrBlank()) {
                            CrashlyticsUtil.log("Key should be available for booking " + booking.id)
                        }
                    }
                }
                BookingState.KEY_NOT_DOWNLOADED -> {
                    val title = getString(R.string.key_download_title)
                    val cta = getString(R.string.key_download_cta).replace("*", "")
                    showConnectionState(title = title, subtitle = cta, type = BottomKeyButtonType.SECONDARY) {
                        showFragment(KeyFragment(), false, false, true, null)
                    }
                }
                // Same text as the not-downloaded state but with no click handler, so the chip is
                // not clickable while the download runs.
                BookingState.KEY_DOWNLOADING -> {
                    val title = getString(R.string.key_download_title)
                    val cta = getString(R.string.key_download_cta).replace("*", "")
                    showConnectionState(title = title, subtitle = cta)
                }
                // The key exists but the rental is not checked in yet, so the tap leads to the
                // car's position instead of lock controls.
                BookingState.DELIVERY_BEFORE_CHECK_IN, BookingState.IN_RENTAL_BEFORE_CHECK_IN -> {
                    showConnectionState(
                        title = getString(R.string.key_active),
                        subtitle = getString(R.string.key_menu_find_my_car),
                        type = BottomKeyButtonType.SECONDARY,
                        onClick = {
                            openFindMyCar(booking)
                        }
                    )
                }
                // Both branches pass connected = true, so the lock buttons and statusChip are
                // shown; the buttons are enabled only when the connector reports a live link.
                BookingState.IN_RENTAL, BookingState.AFTER_CHECK_OUT_WITH_REOPEN_KEY -> {
                    // May resolve and cache a connector as a side effect when a booking is
                    // selected.
                    var connection = getCarConnection()
                    if (connection != null && connection.isConnectedToVehicle) {
                        showConnectionState(
                            connected = true,
                            lockEnabled = true,
                            subtitle = getString(R.string.connected_cta),
                            icon = R.drawable.ic_bt_on
                        )
                    } else {
                        // Without a link the buttons stay visible but disabled, and tapping the
                        // chip opens KeyFragment to reconnect.
                        showConnectionState(
                            connected = true,
                            subtitle = getString(R.string.not_connected_cta),
                            icon = R.drawable.ic_bt_off,
                            onClick = {
                                showFragment(KeyFragment(), false, false, true, null)
                            }
                        )
                    }
                }
                BookingState.IN_RENTAL_BADGE -> {
                    val title = getString(R.string.key_badge_title)
                    val cta = getString(R.string.key_badge_cta).replace("*", "")
                    showConnectionState(title = title, subtitle = cta, type = BottomKeyButtonType.SECONDARY) {
                        recoverOrAskForTheKey()
                    }
                }
                BookingState.NO_BOOKING, BookingState.AFTER_CHECK_OUT -> {
                    // All defaults: both text views, the avatar, both chips and the lock buttons
                    // are hidden.
                    showConnectionState()
                }
                BookingState.UNDER_REPAIR -> {
                    showConnectionState(title = getString(R.string.accident_completed_key_title))
                }
                BookingState.BEFORE_RENTAL_NO_ADDRESS -> {
                    showConnectionState(
                        title = getString(R.string.key_no_address_title),
                        subtitle = getString(R.string.key_no_address_cta),
                        type = BottomKeyButtonType.CRITICAL
                    ) {
                        openAddressForm()
                    }
                }
                BookingState.BEFORE_RENTAL_INCOMPLETE_ADDRESS -> {
                    showConnectionState(
                        title = getString(R.string.key_no_address_title),
                        subtitle = getString(R.string.key_no_address_cta),
                        type = BottomKeyButtonType.CRITICAL
                    ) {
                        openAddressForm()
                    }
                }
                BookingState.BEFORE_RENTAL_TRAVEL_PREPARATION -> {
                    // A null list or one without a "key-available" entry gives a null date, and
                    // hours is then 0. Hours.hoursBetween truncates, so a key available
                    // 3h40m from now gives 3.
                    val keyAvailableDate = booking.stages?.firstOrNull { it.code == "key-available" }?.getProceedAt()
                    val hours = if (keyAvailableDate != null) {
                        Hours.hoursBetween(DateTime(), keyAvailableDate).hours
                    } else {
                        0
                    }
                    // hours both chooses the plural form and fills its placeholder; a key date
                    // already past gives a negative count.
                    val quantityString = resources.getQuantityString(R.plurals.before_rental_key_not_downloaded, hours, hours)
                    // Asterisks and underscores are stripped because the text is shown without
                    // styling here.
                    showConnectionState(title = quantityString.replace("*", "").replace("_", ""))
                }
                BookingState.BEFORE_RENTAL_DVLA -> {
                    showConnectionState(
                        title = getString(R.string.key_no_dvla_title),
                        subtitle = getString(R.string.key_no_dvla_cta),
                        type = BottomKeyButtonType.CRITICAL
                    ) {
                        openDvlaForm()
                    }
                }
                BookingState.BEFORE_RENTAL_FISCAL_CODE -> {
                    showConnectionState(
                        title = getString(R.string.key_no_fiscal_code_title),
                        subtitle = getString(R.string.key_no_fiscal_code_cta),
                        type = BottomKeyButtonType.CRITICAL
                    ) {
                        openFiscalCodeForm(booking)
                    }
                }
                BookingState.KEY_SHARED_WITH_ADDITIONAL_DRIVER -> {
                    // The key holder is looked up among the additional drivers; if not found, the
                    // booking's own user name and thumbnail are used instead.
                    val additionalDriverId = booking.key_user_id
                    val firstname = findAdditionalDriver(additionalDriverId)?.firstname ?: getCurrentBooking()?.user_name
                    val title = getString(R.string.is_your_add_driver, firstname).replace("*", "")
                    val thumb = findAdditionalDriver(additionalDriverId)?.thumb ?: getCurrentBooking()?.user_thumb
                    showConnectionState(
                        title = title,
                        avatarUrl = thumb,
                        subtitle = getString(R.string.recover_the_key),
                        type = BottomKeyButtonType.SECONDARY
                    ) {
                        recoverOrAskForTheKey()
                    }
                }
                BookingState.ADDITIONAL_DRIVER_WITHOUT_KEY -> {
                    // The main driver's id is searched in the additional-driver lists too, with
                    // the same fallback to the booking's user name and thumbnail.
                    val mainDriverId = booking.getUserId()
                    val firstname = findAdditionalDriver(mainDriverId)?.firstname ?: getCurrentBooking()?.user_name
                    val title = getString(R.string.is_the_main_driver, firstname).replace("*", "")
                    val thumb = findAdditionalDriver(mainDriverId)?.thumb ?: getCurrentBooking()?.user_thumb
                    showConnectionState(
                        title = title,
                        avatarUrl = thumb,
                        subtitle = getString(R.string.recover_the_key),
                        type = BottomKeyButtonType.SECONDARY
                    ) {
                        recoverOrAskForTheKey()
                    }
                }
                BookingState.ENDED_FOR_ADDITIONAL_DRIVER -> {
                    showConnectionState(title = getString(R.string.key_rental_ended_for_add_driver))
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null text hides the chip entirely; this is how the unused chip is blanked.
     */
    private fun configureChip(
        chip: Chip,
        text: String?,
        icon: Int?,
        type: BottomKeyButtonType,
        onClick: (() -> Unit)?
    ) {
        chip.isVisible = text != null
        chip.text = text
        // With a null icon the previous icon resource is left in place but hidden, since
        // setChipIconResource is only called for a non-null value.
        chip.isChipIconVisible = icon != null
        val textColor = when (type) {
            BottomKeyButtonType.DEFAULT -> R.color.phoenix_cta_text_primary
            BottomKeyButtonType.SECONDARY -> R.color.phoenix_cta_text_special
            BottomKeyButtonType.CRITICAL -> R.color.phoenix_cta_text_destructive
        }
        chip.setTextColor(ContextCompat.getColor(this, textColor))
        val backgroundColor = when (type) {
            BottomKeyButtonType.DEFAULT -> R.color.phoenix_cta_background_border_primary
            BottomKeyButtonType.SECONDARY -> R.color.phoenix_cta_background_special
            BottomKeyButtonType.CRITICAL -> R.color.phoenix_cta_background_destructive
        }
        chip.setChipBackgroundColorResource(backgroundColor)
        if (icon != null) {
            chip.setChipIconResource(icon)
        }
        // Without a handler the chip is made non-clickable, so informational states cannot be
        // tapped.
        if (onClick != null) {
            chip.isClickable = true
            chip.setOnClickListener { onClick() }
        } else {
            chip.isClickable = false
            chip.setOnCloseIconClickListener(null)
        }
    }

    /**
     * Three text layouts: connected hides both text views; not connected with a subtitle puts the
     * title in startTextView beside the chip; with no subtitle the title takes fullTextView. For
     * example, title "Key ready" with subtitle "Download" shows startTextView plus actionChip.
     */
    private fun showConnectionState(
        title: String? = null,
        avatarUrl: String? = null,
        connected: Boolean = false,
        lockEnabled: Boolean = false,
        subtitle: String? = null,
        icon: Int? = null,
        type: BottomKeyButtonType = BottomKeyButtonType.DEFAULT,
        onClick: (() -> Unit)? = null
    ) {
        if (connected) {
            fullTextView.isVisible = false
            startTextView.isVisible = false
        } else {
            if (subtitle != null) {
                fullTextView.isVisible = false
                startTextView.isVisible = title != null
                startTextView.text = title
            } else {
                fullTextView.isVisible = title != null
                startTextView.isVisible = false
                fullTextView.text = title
            }
        }

        // A null URL hides the avatar, so states without a driver photo clear any earlier one.
        avatarUrl?.let {
            avatarImageView.isVisible = true
            picassoLoader.loadUrlWithPlaceholder(avatarImageView, it, R.drawable.profile_placeholder)
        } ?: run {
            avatarImageView.isVisible = false
        }

        // The chip not chosen is blanked, so the bar never shows both chips at once.
        configureChip(if (connected) statusChip else actionChip, subtitle, icon, type, onClick)
        // Reset the other chip
        configureChip(if (connected) actionChip else statusChip, null, null, BottomKeyButtonType.DEFAULT, null)

        // Lock and unlock are shown only in the connected layout, and enabled only when
        // lockEnabled is passed.
        lockButton.isVisible = connected
        lockButton.isEnabled = lockEnabled
        unlockButton.isVisible = connected
        unlockButton.isEnabled = lockEnabled
    }

    internal fun getCurrentBooking(): Booking? {
        // If the selected booking is null the active booking is used, even when bookingSelected is
        // true.
        return (if (bookingSelected) bookingManager.getSelectedBooking() else null) ?: bookingManager.getActiveBooking()
    }

    internal fun getCarConnection(): CarConnector? {
        val booking = getCurrentBooking()
        // With a selected booking the connector is resolved once and cached; otherwise the
        // manager's current connector is returned on each call and nothing is cached.
        return if (booking != null && bookingSelected) {
            if (carConnector == null) {
                carConnector = vehicleStateManager.resolveConnector(booking)
            }
            carConnector
        } else {
            vehicleStateManager.currentCarConnector()
        }
    }

    private fun findAdditionalDriver(id: String?): VirtuoContact? {
        // Active drivers are searched before pending ones, and the first contact with a matching
        // id wins.
        return getCurrentBooking()?.additionalDrivers?.let { it.actives.orEmpty() + it.pendings.orEmpty() }?.firstOrNull { it.id == id }
    }

    /**
     * Each of these builds an action object for this activity and runs it at once through its
     * invoke operator.
     */
    private fun openAddressForm() = CompleteAddressAction(this)()

    private fun openCustomerService(booking: Booking) = KeyContactWithBookingAction(this, booking)()

    private fun openDvlaForm() = OpenDvlaAction(this)()

    private fun openFiscalCodeForm(booking: Booking) = OpenFiscalCodeAction(this, booking)()

    /**
     * Shown as a blurred overlay above the current content rather than replacing it.
     */
    private fun openFindMyCar(booking: Booking) = showBlurredFragment(CarPositionFragment.newInstance(booking, null))

    /** A lock or unlock answer of the car: a failure is shown, then the bar is refreshed. */
    fun onMiddlewareEvent(event: MiddlewareConnection.Event) = runOnUiThread {
        // Only an Error shows the banner; every event, failed or not, refreshes the bar
        // afterwards.
        if (event is MiddlewareConnection.Event.Error) {
            showBanner(true, getString(R.string.unexpected_error), PhoenixBannerType.ERROR)
        }
        checkForCarConnection()
    }

    /** The current booking's car opens with the phone (it has a key box provider). */
    val isVirtualKeyEnabled: Boolean get() = getCurrentBooking()?.keyProvider != null

    /** The car answered the reconnection: the bar shows its new state. */
    fun reconnectOnNext(ready: Boolean) {
        // Re-enables the chip disabled while the reconnection ran, which lets
        // KEY_SHOULD_BE_AVAILABLE offer the download prompt again.
        actionChip.isEnabled = true
        checkForCarConnection()
    }

    /**
     * Re-enables the chip and shows an error banner without re-rendering the bar.
     */
    fun reconnectOnError(error: Throwable) {
        actionChip.isEnabled = true
        showBanner(true, getString(R.string.error_enabling_key), PhoenixBannerType.ERROR)
    }

    fun downloadDamages() {
        val damages = getCurrentBooking()?.damages
        // Nothing is started for a null or empty damage list; otherwise the list is passed to the
        // service as an array extra under "param_damages".
        if (!damages.isNullOrEmpty()) {
            val intent = Intent(this, DownloadDamagesService::class.java)
            intent.putExtra("param_damages", damages.toTypedArray())
            startService(intent)
        }
    }

    fun recoverOrAskForTheKey() {
        // Disabled before the checks below, so it stays disabled if there is no booking or no user
        // id.
        actionChip.isEnabled = false
        val booking = getCurrentBooking() ?: return
        val userId = userManager.user?.id ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            // Suspends on the main thread in the two-argument overload; the chip is enabled again
            // only after it returns.
            recoverOrAskForTheKey(booking, userId)
            actionChip.isEnabled = true
        }
    }

    /**
     * The branches are checked in order, so a state is decided by the first one that matches. For
     * example, KEY_NOT_DOWNLOADED for the booking's own user gives true before any key-storage
     * check runs.
     */
    internal fun shouldShowKeyScreen(): Boolean {
        val booking = getCurrentBooking() ?: return false
        val keyState = BookingUtil.getKeyState(booking, bookingManager.getBookingStatus(booking), locations, userManager, vpreference, bookingManager, null)
        var result = if (keyState == BookingState.UNDER_REPAIR) {
            false
        } else if (keyState == BookingState.AFTER_CHECK_OUT_WITH_REOPEN_KEY) {
            false
        } else if (keyState == BookingState.KEY_NOT_DOWNLOADED
            && booking.getUserId() == userManager.user?.id
        ) {
            true
        } else if ((keyState != BookingState.KEY_SHARED_WITH_ADDITIONAL_DRIVER
                    && !CarConnectorUtils.isKeyStored(vpreference, booking.key))
            && booking.returnedAt == null
        ) {
            false
        } else if (keyState == BookingState.BEFORE_RENTAL_FISCAL_CODE) {
            false
        } else if (keyState == BookingState.ENDED_FOR_ADDITIONAL_DRIVER) {
            false
        } else {
            // Fallback: the screen opens for the booking's own user, or for anyone once the
            // booking has started and holds a key.
            booking.getUserId() == userManager.user?.id || (booking.status == Booking.Status.STARTED && booking.key != null)
        }
        return result
    }

}
