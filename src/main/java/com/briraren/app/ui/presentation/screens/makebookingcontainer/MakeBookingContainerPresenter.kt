/*
 * Runs a multi-step booking flow inside a child FragmentManager and keeps the host container's
 * toolbar, footer CTA and free-cancellation banner in step with whichever step fragment is on top.
 * New steps are built by class name in showFragment, which updates the chrome at once and swaps
 * the fragment after an optional delay. Back presses go through isSyveFenVerifyPictures, which
 * pops the child stack and restores the previous step's visibility, CTA and toolbar, or returns
 * false at the root. onStart hides the views of steps below the top one, and dismissable dialogs
 * detaching from the child manager trigger onDialogClosed. When the sticky footer is enabled
 * outside voucher mode, a coroutine watches the search price state and rebuilds the CTA each time
 * a refresh is requested.
 */
package com.briraren.app.ui.presentation.screens.makebookingcontainer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.fragment.VirtuoDialogFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.isVirtuoFragmentShown
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampFragment
import com.briraren.app.ui.presentation.screens.carresults.CarResultsFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPresenter
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesPresenter
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.options.OptionsPresenter
import com.briraren.app.ui.presentation.screens.options.OptionsViewProxy
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardFragment
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.ComposeUtils
import org.joda.time.DateTime
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Presenter for the booking container; the child FragmentManager passed in holds every booking
 * step, and voucherMode changes both the first step and how back behaves on the options step.
 */
@AnalyticsLoggerAnnotation(fragmentContainerIdentifier = R.id.booking_fragment_container)
class MakeBookingContainerPresenter(
    provider: MakeBookingContainerDataProvider,
    view: MakeBookingContainerViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    val childFragmentManager: FragmentManager,
    savedInstanceState: Bundle?,
    event: MakeBookingContainerEvent?,
    val voucherMode: Boolean
) : BasePresenter<MakeBookingContainerDef.IDataProvider, MakeBookingContainerDef.IView>(provider, view),
    MakeBookingContainerDef.IPresenter,
    AsyncAnalyticsRetriever,
    FragmentManager.OnBackStackChangedListener {

    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    //region Dependencies
    val rxBus: RxBus by inject()
    /**
     * Resolved lazily from the "environmentScope" Koin scope, creating that scope on first access
     * if it does not exist yet.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Read and reset to true by the checkout back handler, so each Back_checkout_screen event
     * reports the value held before that press.
     */
    val isNativeFlow = AtomicBoolean(true)
    /**
     * Holds the RxBus subscription made in init; it is cleared in onDestroy.
     */
    val disposables = CompositeDisposable()
    //endregion

    //region Constructor

    init {
        childFragmentManager.addOnBackStackChangedListener(this)

        // The false flag limits these callbacks to fragments directly in the child manager, not
        // fragments nested inside them.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                val dialogFragment = f as? VirtuoDialogFragment
                // Only a VirtuoDialogFragment that reports itself dismissable refreshes the footer
                // and banner when it detaches; other fragments and non-dismissable dialogs are
                // ignored.
                if (dialogFragment?.isDismissable() == true) onDialogClosed()
            }
        }, false)

        // An incoming event is shown first; the when below can still add a step, so an event
        // arriving together with saved state shows the event's fragment and then
        // ConfirmBookingFragment.
        event?.let { showFragment(it.arguments, it.fragmentClassName, it.hasDelayBeforeChangingFragment) }
        disposables.add(
            rxBus.subject.subscribe(com.solraria.kaas.ble.EventDispatcher(14, this, view))
        )

        when {
            // In voucher mode with no event, the flow opens on CalleVanCardFragment.
            voucherMode && event == null -> {
                showFragment(null, CalleVanCardFragment::class.java.name, true)
            }
            savedInstanceState != null -> {
                // The saved bundle is handed to the new ConfirmBookingFragment as its arguments.
                showFragment(savedInstanceState, ConfirmBookingFragment::class.java.name, true)
            }
        }

        // The price watcher runs only outside voucher mode and only when the provider enables the
        // sticky footer.
        if (!voucherMode && provider.shouldShowStickyFooter()) {
            // Started on the lifecycle scope with the Main dispatcher, so collection ends when
            // that scope is cancelled and all view updates stay on the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                provider.searchManager.priceState.collect { state ->
                    if (isVirtuoFragmentShown()) {
                        when (state) {
                            SearchManager.PriceState.RefreshNeeded -> {
                                // The topmost child fragment is taken as the current step; if it
                                // is not a BaseFragment, such as a dialog, the CTA is left as it
                                // is.
                                val fragment = childFragmentManager.fragments.lastOrNull() as? BaseFragment
                                if (fragment != null) {
                                    val ctaState = buildCtaState(fragment)
                                    view.setCtaState(ctaState)
                                }
                            }
                            SearchManager.PriceState.UpToDate -> {
                            }
                            else -> {
                            }
                        }
                        // After each emission handled while a Virtuo fragment is shown, the state
                        // is set back to UpToDate; while none is shown, a RefreshNeeded value
                        // stays in place.
                        provider.searchManager.priceState.value = SearchManager.PriceState.UpToDate
                    }
                }
            }
        }
    }

    /**
     * Hands BasePresenter the lifecycle scope, so coroutines launched through it share the
     * container's lifecycle.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    //endregion

    override fun onBackStackChanged() {
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun analyticsEnabled() {
    }

    override fun fragmentContainerIdentifier() {
    }

    override fun onFragmentAttached(fragment: Fragment?, flag: Boolean) {
    }

    override fun onFragmentDetached(fragment: Fragment?, flag: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to whatever fragment occupies the container; nothing happens when
        // the container is empty.
        val fragment1 = childFragmentManager.findFragmentById((view as MakeBookingContainerViewProxy).containerId)
        fragment1?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Back handling: returns false when the child stack holds at most one entry, otherwise true
     * after either leaving the flow in voucher mode or popping one step.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        val provider = dataProvider as MakeBookingContainerDataProvider
        val currentFragment = childFragmentManager.fragments.lastOrNull()
        // Leaving checkout turns Google Pay off, so the legacy Payment CTA built afterwards has
        // isGooglePay false.
        if (currentFragment is ConfirmBookingFragment) {
            provider.searchManager.googlePayEnabled = false
            val wasNativeFlow = isNativeFlow.getAndSet(true)
            // The arrow counts as available only when more than one back-stack entry exists; with
            // one entry this back press leaves the flow.
            val isArrowAvailable = childFragmentManager.backStackEntryCount > 1
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    bundleOf(
                        "isNative" to wasNativeFlow,
                        "isArrowAvailable" to isArrowAvailable
                    ),
                    "Back_checkout_screen"
                )
            )
        }

        if (childFragmentManager.backStackEntryCount <= 1) {
            (activity as? ContainerActivity)?.let {
                // Takes the activity-level fragment just below the top one, the screen that will
                // be shown once the container goes.
                val previousFragment = it.supportFragmentManager.fragments.dropLast(1).lastOrNull()
                if (previousFragment is CalendarRevampFragment) {
                    analyticsManager.trackBackToCalendar()
                }
            }
            val fragment = childFragmentManager.fragments.lastOrNull() as? CarResultsFragment
            fragment?.let {
                val searchManager = provider.searchManager
                val selectedLocation = searchManager.searchLocation
                // The chosen location is cleared when it equals the initial location or is any
                // selected station.
                if (searchManager.initialLocation == selectedLocation || selectedLocation is SearchManager.SearchLocation.SelectedStation) {
                    CrashlyticsUtil.log("Reset confirmed location")
                    searchManager.searchLocation = null
                }

                val selectedParkingId = (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedStation)?.parking?.id
                val logMessage = "MakeBookingContainer - Replace by parking={id=$selectedParkingId}"
                CrashlyticsUtil.log(logMessage)
            }
            return false
        } else {
            val fragment = childFragmentManager.fragments.lastOrNull()
            val fragment2 = fragment as? OptionsFragment
            // In voucher mode the options step is the first voucher step, so back deactivates
            // voucher search and switches the bottom bar to bookings without popping.
            if (voucherMode && fragment2 != null) {
                provider.voucherManager.searchActive = false
                selectBottomCategory(BottomBarable.Category.BOOKINGS)
            } else {
                // The pop runs synchronously, so the findFragmentById call that follows already
                // sees the restored step.
                childFragmentManager.popBackStackImmediate()
                val proxy = view as MakeBookingContainerViewProxy
                val backFragment = childFragmentManager.findFragmentById(proxy.containerId) as? BaseFragment
                backFragment?.let {
                    // The restored step was set INVISIBLE when the next step was shown over it, so
                    // it is made visible again before its CTA and toolbar are rebuilt.
                    it.view?.visibility = View.VISIBLE
                    val ctaState = buildCtaState(it)
                    proxy.setCtaState(ctaState)
                    updateToolbar(it)
                }
            }
        }
        return true
    }

    override fun onStart() {
        scrollChildToTop()
        // Hide views of fragments that are in the backstack
        val currentAttachedFragments = childFragmentManager.fragments
        // Trailing bottom sheets are ignored so the page under them stays visible; for example
        // [Results, Options, Sheet] keeps Options and hides only Results.
        val activeFragments = currentAttachedFragments.dropLastWhile { it is BaseBottomSheetDialogFragment }
        activeFragments.dropLast(1).filterIsInstance<BaseFragment>().forEach { baseFragment ->
            baseFragment.view?.visibility = View.INVISIBLE
        }
        if (childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments.lastOrNull { it is BaseFragment } as? BaseFragment)?.let {
                updateToolbar(it)
                (view as MakeBookingContainerViewProxy).setCtaState(buildCtaState(it))
                // Calls onResume on the top step directly so it refreshes along with the rebuilt
                // toolbar and CTA.
                it.onResume()
            }
        }
    }

    fun scrollChildToTop() {
        val currentFragment = childFragmentManager.fragments.lastOrNull()
        // On the confirm step neither the app bar nor the list is moved.
        if (currentFragment is ConfirmBookingFragment) return
        (view as MakeBookingContainerViewProxy).binding.appBar.setExpanded(true, true)

        val childPresenter = (currentFragment as? BaseFragment)?.presenter as? MakeBookingChildIPresenter
        childPresenter?.let {
            // The unchecked cast requires every child presenter that implements
            // MakeBookingChildIPresenter to be a MakeBookingChildPresenter whose view is a
            // MakeBookingChildViewProxy.
            val proxy = (it as MakeBookingChildPresenter<*, *>).view as MakeBookingChildViewProxy<*>
            // Scrolling up by the largest Int distance reaches the top of the list whatever its
            // current offset.
            proxy.getRecyclerView().scrollBy(0, -Integer.MAX_VALUE)
        }
    }

    /**
     * Sticky-footer mode gives a footer only to steps implementing BookingFlowStickyFooter;
     * otherwise the legacy footer is chosen by exact class name, so subclasses of OptionsFragment
     * or ConfirmBookingFragment get None.
     */
    fun buildCtaState(fragment: BaseFragment): BookingContainerCTAState {
        val provider = dataProvider as MakeBookingContainerDataProvider
        return when {
            provider.shouldShowStickyFooter() -> {
                when (fragment) {
                    is BookingFlowStickyFooter -> {
                        // A duration of zero or below becomes null, which yields None after
                        // recording a non-fatal.
                        val nDays = provider.getRentalDuration().takeIf { it > 0f }

                        if (nDays == null) {
                            ComposeUtils.recordNonFatal("Unable to show footer because numberOfRentalDays is 0")
                            BookingContainerCTAState.None
                        } else {
                            // The per-day price is the total divided by the days and rounded; for
                            // example 350 over 3 days gives 116.67, which becomes 117 before
                            // formatting.
                            BookingContainerCTAState.StickyFooter(
                                totalPriceFormatted = provider.formatPrice(provider.getBookingCount()),
                                numberOfDay = nDays,
                                pricePerDay = provider.formatPrice((provider.getBookingCount() / nDays).roundToInt()),
                                isPaymentState = fragment is PayWithStickyFooter,
                                isCTAEnabled = (fragment.presenter as? MakeBookingChildIPresenter)?.canProceed() ?: true
                            )
                        }
                    }
                    else -> BookingContainerCTAState.None
                }
            }
            // Options shows a plain Continue label in the legacy footer.
            fragment.javaClass.name == OptionsFragment::class.java.name -> BookingContainerCTAState.LegacyFooterCTA.Continue(context.getString(R.string.booking_cta_tile_continue))
            // Confirm shows the provider's confirm label, marked Google Pay when the search
            // manager has it enabled.
            fragment.javaClass.name == ConfirmBookingFragment::class.java.name -> BookingContainerCTAState.LegacyFooterCTA.Payment(
                ctaText = provider.buildConfirmLabel(),
                isGooglePay = provider.searchManager.googlePayEnabled
            )
            else -> BookingContainerCTAState.None
        }
    }

    /**
     * Fills the toolbar title, dates line, place line, back arrow and station image for the given
     * step; each line is hidden when its value is null or blank.
     */
    fun updateToolbar(fragment: BaseFragment) {
        val provider = dataProvider as MakeBookingContainerDataProvider
        val location: BookingLocation? = provider.resolveBookingLocation()
        val postalAddress: String? = location?.postalAddress
        val startDate: DateTime?
        val endDate: DateTime?
        val stationImageUrl: String?

        if ((provider.presenter as MakeBookingContainerPresenter).voucherMode) {
            // Voucher mode uses only the voucher dates; outside it each date falls back from
            // voucher to search to the active booking converted to location time.
            startDate = provider.voucherManager.voucherWrapper?.startDate
            endDate = provider.voucherManager.voucherWrapper?.endDate
        } else {
            startDate = provider.voucherManager.voucherWrapper?.startDate ?: provider.searchManager.startDate
                ?: provider.toLocationTime(provider.bookings.getActiveBooking()?.startDate)
            endDate = provider.voucherManager.voucherWrapper?.endDate ?: provider.searchManager.endDate
                ?: provider.toLocationTime(provider.bookings.getActiveBooking()?.endDate)
        }
        // Both dates must be known, otherwise the dates line is hidden.
        val datesString = if (startDate == null || endDate == null) {
            ""
        } else {
            // Joda formats with "dd MMM", giving for example "05 Mar", followed by the time from
            // DateUtil; the two ends are joined with " - ".
            val parisTime = "dd MMM"
            val startDateString = startDate.toString(parisTime)
            val start = "$startDateString ${DateUtil.formatTime(startDate, (provider.presenter as BasePresenter<*, *>).context)}"

            val endDateString = endDate.toString(parisTime)
            val end = "$endDateString ${DateUtil.formatTime(endDate, (provider.presenter as BasePresenter<*, *>).context)}"

            "$start - $end"
        }

        // Matched by exact class name; any step not listed, the confirm step included, gets the
        // confirm title.
        val toolbarLabel = when (fragment.javaClass.name) {
            CarResultsFragment::class.java.name -> R.string.car_results_tabs
            OptionsFragment::class.java.name -> R.string.options_tabs
            InsurancesFragment::class.java.name -> R.string.insurance_tabs
            CalleVanCardFragment::class.java.name -> R.string.payment_method
            else -> R.string.confirm_tabs
        }.let { context.getString(it) }

        val shouldDisplayLeftArrow = when {
            // In voucher mode back on the options step leaves the flow rather than going to a
            // previous step, so no arrow is shown.
            fragment.javaClass.name == OptionsFragment::class.java.name && voucherMode -> false
            fragment.javaClass.name == ConfirmBookingFragment::class.java.name && childFragmentManager.fragments.size == 0 -> false
            else -> true
        }

        if (fragment is ConfirmBookingFragment) {
            // Only the confirm step shows a station thumbnail, and only when the resolved location
            // is a Station.
            val station = provider.resolveBookingLocation() as? BookingLocation.Station
            stationImageUrl = station?.parking?.thumbImageUrl
        } else {
            stationImageUrl = null
        }

        val proxy = view as MakeBookingContainerViewProxy
        val binding = proxy.binding
        binding.matToolbar.setTitle(toolbarLabel)
        if (!datesString.isNullOrBlank()) {
            binding.datesTextview.text = datesString
            binding.datesTextview.visibility = View.VISIBLE
        } else {
            binding.datesTextview.text = null
            binding.datesTextview.visibility = View.GONE
        }
        if (!postalAddress.isNullOrBlank()) {
            binding.placeTextview.text = postalAddress
            binding.placeTextview.visibility = View.VISIBLE
        } else {
            binding.placeTextview.text = null
            binding.placeTextview.visibility = View.GONE
        }
        // The arrival line is always cleared and hidden here.
        binding.arrivalTextview.text = null
        binding.arrivalTextview.visibility = View.GONE
        // The app bar is expanded for every step except confirm.
        if (fragment !is ConfirmBookingFragment) {
            binding.appBar.setExpanded(true, true)
        }
        if (shouldDisplayLeftArrow) {
            binding.matToolbar.navigationIcon = ContextCompat.getDrawable(proxy.context, R.drawable.ic_arrow_left)
        } else {
            binding.matToolbar.navigationIcon = null
        }
        if (stationImageUrl != null) {
            proxy.picassoLoader.loadImage(binding.stationImageView, stationImageUrl, -1)
        }
        // The image view is shown only when a thumbnail URL was found.
        binding.stationImageView.visibility = if (stationImageUrl != null) View.VISIBLE else View.GONE
    }

    /**
     * Forwards the footer CTA tap to the presenter of the step in the container; any other
     * presenter type, or an empty container, does nothing.
     */
    fun onConfirm() {
        val currentFragment = childFragmentManager.findFragmentById((view as MakeBookingContainerViewProxy).containerId)
        CrashlyticsUtil.log("onConfirm with childFragment=$currentFragment")
        val presenter = (currentFragment as? BaseFragment)?.presenter

        when (presenter) {
            is OptionsPresenter -> {
                (presenter.view as OptionsViewProxy).confirm()
            }
            is InsurancesPresenter -> {
                presenter.onContinueClicked()
            }
            is ConfirmBookingPresenter -> {
                presenter.submitPayment()
            }
        }
    }

    /**
     * Always builds a payment-state CTA: in sticky mode with no per-day price and the button
     * enabled, and unlike buildCtaState with no check that the rental duration is above zero.
     */
    fun refreshFooterConfirm() {
        val provider = dataProvider as MakeBookingContainerDataProvider
        val ctaState: BookingContainerCTAState = if (provider.shouldShowStickyFooter()) {
            BookingContainerCTAState.StickyFooter(
                totalPriceFormatted = provider.formatPrice(provider.getBookingCount()),
                numberOfDay = provider.getRentalDuration(),
                pricePerDay = null,
                isPaymentState = true,
                isCTAEnabled = true
            )
        } else {
            BookingContainerCTAState.LegacyFooterCTA.Payment(
                ctaText = provider.buildConfirmLabel(),
                isGooglePay = provider.searchManager.googlePayEnabled
            )
        }
        (view as MakeBookingContainerViewProxy).setCtaState(ctaState)
    }

    /**
     * Runs after a dismissable dialog detaches and rebuilds the top step's CTA and banner.
     */
    override fun onDialogClosed() {
        scrollChildToTop()

        (childFragmentManager.fragments.lastOrNull() as? BaseFragment)?.let { fragment ->
            val proxy = view as MakeBookingContainerViewProxy
            proxy.setCtaState(buildCtaState(fragment))

            // The free-cancellation deadline is passed only for the confirm step; any other step
            // gets null.
            val time = (dataProvider as MakeBookingContainerDataProvider).getDeadline()
                .takeIf { fragment is ConfirmBookingFragment }

            proxy.bindFreeCancellation(time)
        }
    }

    fun showFragment(arguments: Bundle?, fragmentClassname: String, hasDelayBeforeChangingFragment: Boolean) {
        // Built by reflection, so the class must have a public no-argument constructor and be a
        // BaseFragment; otherwise this call throws.
        val fragment = Class.forName(fragmentClassname).getConstructor().newInstance() as BaseFragment
        // Toolbar, banner and CTA are updated from the new fragment before it is added to the
        // manager.
        updateToolbar(fragment)

        val proxy = view as MakeBookingContainerViewProxy
        if (fragment is ConfirmBookingFragment) proxy.binding.appBar.setExpanded(true, true)

        proxy.bindFreeCancellation(
            (dataProvider as MakeBookingContainerDataProvider).getDeadline().takeIf { fragment is ConfirmBookingFragment }
        )
        proxy.setCtaState(buildCtaState(fragment))

        // The step currently in the container is hidden right away, while the new fragment is
        // added later by the posted task.
        val currentFragment = childFragmentManager.findFragmentById(proxy.containerId)

        // Hide the view of the fragment that will be behind the new fragment.
        currentFragment?.view?.visibility = View.INVISIBLE

        // The task built from this presenter, the arguments and the new fragment waits 300 ms when
        // the event asks for a delay, otherwise 0 ms, which still posts it to the message queue to
        // run after the current work.
        Handler().postDelayed(
            androidx.room.b(this, arguments, fragment, 15),
            if (hasDelayBeforeChangingFragment) 300L else 0L
        )
    }
}
