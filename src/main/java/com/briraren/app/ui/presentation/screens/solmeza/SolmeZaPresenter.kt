/*
 * Drives the badge transfer-code screen and reacts to the result of a transfer. On start it looks
 * up the active booking and uses the booking's parking and agglomeration to pick a country's
 * pricing rule. That rule sets the code length bounds on the view proxy, which its text watcher
 * and submitCode then read. A submit checks for network, disables the action button and passes the
 * booking, pin and car connector to the data provider. Navigating to activation re-enables the
 * button and opens the fragment that matches the booking's key provider.
 */
package com.briraren.app.ui.presentation.screens.solmeza

import android.text.InputFilter
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.NetworkUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.transferbadgeaccmactivate.SolmeZaACCMActivateFragment
import com.briraren.app.ui.presentation.screens.transferbadgedcaractivate.SolmeZaDCARActivateFragment
import com.briraren.app.ui.presentation.screens.transferbadgeinversactivate.SolmeZaInversActivateFragment
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Transfer Code")
class SolmeZaPresenter(
    provider: SolmeZaDataProvider,
    view: SolmeZaViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : BasePresenter<SolmeZaDef.IDataProvider, SolmeZaDef.IView>(provider, view),
    SolmeZaDef.IPresenter {

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    // dependencies are resolved from the "environmentScope" Koin scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Each lazy field resolves only on first access, and getOrCreateScope returns the existing
        // scope with this id, so all three fields share one scope.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /**
     * The keyboard is hidden before the base teardown runs, while the activity is still reachable.
     */
    override fun onDestroy() {
        AndroidUtil.hideKeyboard(activity)
        super.onDestroy()
    }

    /**
     * Without an active booking this returns before touching the view. The proxy then keeps min -1
     * and max -2, so the button can never enable: for an empty field, -1 <= 0 holds but 0 <= -2
     * fails.
     */
    override fun onStart() {
        // fetch the active booking
        val booking = (dataProvider as SolmeZaDataProvider).bookings.findActiveBooking() ?: return

        // then fetch the country corresponding to the booking
        val parking = locations.findParkingById(booking.parkingId)
        // A null parking passes a null id on, and a code that matches no pricing rule falls back
        // to Init.Country.createDefault() for the bounds.
        val countryCode = locations.getAgglomerationNameForParking(parking?.id)
        val country =
            configurationLoader.pricingRules.find { it.code == countryCode }
                ?: Init.Country.createDefault()

        // finally set the view's content
        val proxy = view as SolmeZaViewProxy
        proxy.minLength = country.badgeDigitsMin
        proxy.maxLength = country.badgeDigitsMax
        // The length filter caps typing at the maximum, and the button state is recomputed here
        // because the text watcher only reacts to later edits. For example, with bounds 4..6 an
        // existing "12345" enables the button and "12" disables it.
        proxy.binding.codeEdittext.setFilters(arrayOf(InputFilter.LengthFilter(proxy.maxLength)))
        proxy.binding.cta.isEnabled = proxy.minLength <= proxy.binding.codeEdittext.text.toString().length &&
            proxy.binding.codeEdittext.text.toString().length <= proxy.maxLength
        // if the min/max lengths are !=, then we must change the window soft input mode
        if (country.badgeDigitsMin != country.badgeDigitsMax) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Navigate to the activation fragment corresponding to the booking's key provider.
     */
    fun navigateToActivateScreen(booking: Booking) {
        // hide navigation and enable the action button
        setNavigationVisible(false)
        (view as SolmeZaViewProxy).binding.cta.isEnabled = true

        // Analytics is recorded before the fragment switch, for every key provider.
        analyticsManager.trackTransferToBadge(booking)

        // start the activation fragment
        when (booking.keyProvider) {
            KeyProvider.dunasys -> replaceFragment(SolmeZaDCARActivateFragment(), false, false)
            KeyProvider.invers -> {
                val vehicleData = (dataProvider as SolmeZaDataProvider).vehicleStateManager.mergedVehicleData
                // The flag is true only if at least one door reading exists and every present
                // reading is locked. For example, FL true, FR true, RL null and RR false give
                // false. Missing vehicle data or four null readings also give false. The newest
                // capture date only wraps the result and does not change its value.
                val doorsLocked = vehicleData?.let { data ->
                    listOfNotNull(
                        data.doorLockFL,
                        data.doorLockFR,
                        data.doorLockRL,
                        data.doorLockRR,
                    ).let { measures ->
                        if (measures.isEmpty()) {
                            null
                        } else {
                            val allLocked = measures.all { it.value }
                            measures.maxOfOrNull { it.captureDate }?.let {
                                VehicleData.Measure(value = allLocked, captureDate = it)
                            }
                        }
                    }?.value ?: false
                } ?: false
                replaceFragment(
                    fragment = SolmeZaInversActivateFragment().apply {
                        // The computed flag is handed to the activation fragment as a Boolean
                        // under "param_doors_locked".
                        arguments = bundleOf(
                            "param_doors_locked" to doorsLocked
                        )
                    },
                    false,
                    false,
                )
            }
            else -> replaceFragment(SolmeZaACCMActivateFragment(), false, false)
        }
    }

    /**
     * Sends the entered pin code to transfer the badge, if the network is available.
     */
    fun submitTransfer(pinCode: String) {
        // The keyboard is hidden even when nothing is sent, that is, with no active booking or no
        // network.
        AndroidUtil.hideKeyboard(activity)
        val provider = dataProvider as SolmeZaDataProvider
        val booking = provider.bookings.findActiveBooking() ?: return
        // This needs an attached context, because the !! throws when it is null.
        if (NetworkUtil.isNetworkAvailable(context!!)) {
            // The button stays disabled while the request is pending, so repeated taps cannot send
            // twice. navigateToActivateScreen hides the navigation again and re-enables the
            // button.
            setNavigationVisible(true)
            (view as SolmeZaViewProxy).binding.cta.isEnabled = false
            provider.solmeZa(booking, pinCode, provider.vehicleStateManager.currentCarConnector())
        } else {
            // When offline, no request is made and the button and navigation keep their current
            // state.
            showErrorBannerFromResource(R.string.error_network_badge)
        }
    }
}
