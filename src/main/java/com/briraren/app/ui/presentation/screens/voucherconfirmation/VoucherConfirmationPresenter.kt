/*
 * Drives the voucher confirmation popin. On creation it fills the view with the parking's name,
 * its thumbnail and a "start • end" date range, and it subscribes to RxBus for VoucherFlowState
 * events. Each event goes through handleFlowState, which pushes the next screen (airport access,
 * options, payment, profile or terms), shows an error or the confirmed-booking modal, or starts
 * the voucher burn on the lifecycle scope. Navigation visibility is set for each state before
 * anything is added. The bus subscription is held in a CompositeDisposable that onDestroy
 * releases.
 */
package com.briraren.app.ui.presentation.screens.voucherconfirmation

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import app.logging.ComposeUtils
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.VoucherManager.VoucherFlowState
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.clearBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.termsandconditions.TermsAndConditionsFragment
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionFragment
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation("Voucher Reservation added to the account")
class VoucherConfirmationPresenter(provider: VoucherConfirmationDataProvider, view: VoucherConfirmationViewProxy, lifecycleCoroutineScope: LifecycleCoroutineScope)
    : BasePresenter<VoucherConfirmationDef.IDataProvider, VoucherConfirmationViewProxy>(provider, view),
        VoucherConfirmationDef.IPresenter {

    /**
     * The burn coroutine launched in handleFlowState runs in this scope, so it is cancelled
     * together with the lifecycle that owns it.
     */
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope
    private val rxBus: RxBus by inject()
    /**
     * Holds only the RxBus subscription made in init.
     */
    private val disposables = CompositeDisposable()
    /** Also read by ScreenClickListener, which tracks the confirmation tap. */
    val lazyAnalyticsManager: Lazy<AnalyticsManager> = lazy {
        // The Koin scope "environmentScope" is created on first access if it does not exist yet,
        // and nothing is resolved until the manager is first read.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * This delegates to the same Lazy, so this field and outside readers of lazyAnalyticsManager
     * share a single instance.
     */
    private val analyticsManager: AnalyticsManager by lazyAnalyticsManager


    init {
        // No wrapper found: stop loading and go back to the bookings tab
        if (provider.voucherWrapper == null) {
            provider.voucherManager.isLoading = false
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
        }
        // Bus events of other types are ignored.
        disposables.add(
            rxBus.events.subscribe { event ->
                if (event is VoucherFlowState) {
                    handleFlowState(event)
                }
            }
        )
        // Init continues even when the wrapper is null; every null-safe chain below then yields
        // null, so the name and the image URL come out null and toLocalTime receives null inputs.
        val parking = provider.locations.findParkingById(provider.voucherWrapper?.voucherInfo?.locationId)
        val name = parking?.name
        val startDate = provider.voucherWrapper?.startDate
        // Both dates are converted with the voucher's location id before formatting, and the two
        // results are then joined with a bullet.
        val startLocal = provider.toLocalTime(provider.voucherWrapper?.voucherInfo?.locationId, startDate)
        val endDate = provider.voucherWrapper?.endDate
        val endLocal = provider.toLocalTime(provider.voucherWrapper?.voucherInfo?.locationId, endDate)
        val startDay = DateUtil.formatShortDotDate(startLocal)
        val endDay = DateUtil.formatShortDotDate(endLocal)
        val imageUrl = provider.locations.findParkingById(provider.voucherWrapper?.voucherInfo?.locationId)?.thumbImageUrl
        view.binding.bookingDate.text = "$startDay • $endDay"
        view.binding.locationName.text = name
        view.picassoLoader.loadWithOptionalPlaceholder(view.binding.locationImage, imageUrl, -1)
    }

    override fun onDestroy() {
        // Disposing before super stops further bus events from reaching handleFlowState while the
        // screen tears down.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Every branch assigns fragment exactly once. A non-null fragment is pushed at the end; null
     * means the state was handled in place or ignored.
     */
    fun handleFlowState(nextStep: VoucherFlowState) {
        val fragment: BaseFragment?
        when (nextStep) {
            // Next fragment
            is VoucherFlowState.Airport -> {
                setNavigationVisible(false)
                fragment = AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.Voucher)
            }
            VoucherFlowState.Options -> {
                setNavigationVisible(false)
                fragment = MakeBookingContainerFragment.newVoucherInstance(
                    MakeBookingContainerEvent(
                        OptionsFragment::class.java.name,
                        OptionsFragment.createVoucherArguments(),
                        false
                    ),
                    hasOptions = true
                )
            }
            VoucherFlowState.PaymentSelection -> {
                setNavigationVisible(false)
                // Unlike the options branch, this one builds a bare container and marks it as part
                // of the voucher flow only through the "param_is_voucher_flow" bundle flag.
                fragment = MakeBookingContainerFragment().apply {
                    arguments = bundleOf("param_is_voucher_flow" to true)
                }
            }
            VoucherFlowState.ProfileSelection -> {
                setNavigationVisible(false)
                fragment = VoucherProfileSelectionFragment()
            }
            is VoucherFlowState.TermsAndConditions -> {
                val dataProvider = dataProvider as VoucherConfirmationDataProvider
                val context = (dataProvider.presenter as BasePresenter<*, *>).context
                val user = dataProvider.userManager.user
                // Only a known user with terms version 0 gets the first-time title
                val isTermsUpdate = !(user != null && user.rentalTermVersion == 0)
                val title = context.getString(if (isTermsUpdate) R.string.terms_update_title else R.string.terms_title)
                fragment = TermsAndConditionsFragment.newInstance(title, needValidation = false, launchConfirmation = false)
            }

            // No next fragment
            is VoucherFlowState.Error -> {
                // A null throwable still reaches handleError, replaced by a generic
                // IllegalStateException.
                handleError(nextStep.throwable ?: IllegalStateException("Voucher flow failed"))
                fragment = null
            }
            is VoucherFlowState.ConfirmedBooking -> {
                setNavigationVisible(false)
                // Stored booking-detail navigation is cleared before the modal opens for the
                // confirmed booking.
                clearBookingDetailNavigation()
                BookingDetailNavigation.showConfirmedBookingModal(activity, nextStep.booking)
                fragment = null
            }

            // Burn voucher
            VoucherFlowState.Burn -> {
                // Burn is the only state that shows the navigation.
                setNavigationVisible(true)
                val dataProvider = dataProvider as VoucherConfirmationDataProvider
                val voucherCode = dataProvider.voucherWrapper?.voucherInfo?.code
                // A missing code re-enters handleFlowState through the provider's presenter with
                // an Error state, so it ends in handleError instead of burning.
                if (voucherCode != null) {
                    coroutineScope.launch(Dispatchers.Main) { dataProvider.burnVoucher(voucherCode) }
                } else {
                    (dataProvider.presenter as VoucherConfirmationPresenter).handleFlowState(VoucherFlowState.Error(Exception("Unable to burn a voucher without its code")))
                }
                fragment = null
            }

            // nothing should happen
            VoucherFlowState.BusinessProfileCreation,
            VoucherFlowState.MissingBusinessCard,
            VoucherFlowState.AddVoucher,
            VoucherFlowState.VoucherConfirmation -> {
                // These states are not expected on this screen, so they are only logged as
                // non-fatal and push nothing.
                ComposeUtils.recordNonFatal("Impossible state $nextStep")
                fragment = null
            }
        }
        if (fragment != null) {
            addFragment(fragment, false)
        }
    }

    /**
     * This repeats the null-wrapper path of init: it clears the manager's loading flag, switches
     * to the bookings tab and returns true.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        (dataProvider as VoucherConfirmationDataProvider).voucherManager.isLoading = false
        selectBottomCategory(BottomBarable.Category.BOOKINGS)
        return true
    }
}
