package com.briraren.app.ui.presentation.screens.addvoucher

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.VoucherManager.VoucherFlowState
import com.briraren.app.core.manager.VoucherManager.VoucherWrapper
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.BurnVoucherRequest
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.VoucherInfo
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.find
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.net.request.SearchService
import com.briraren.app.core.net.request.VoucherService
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.ui.presentation.screens.completeaccountvoucher.CompleteAccountVoucherFragment
import com.briraren.app.ui.presentation.screens.refusedaccountvoucher.RefusedAccountVoucherFragment
import com.briraren.app.ui.presentation.screens.signinmodal.SigninModalFragment
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

/**
 * Handles the add-voucher flow for AddVoucherPresenter. It retrieves a voucher by code, sends
 * logged-out users to sign-in and users without a phone number to account completion, and reloads
 * configuration when the voucher's car park is unknown. It then burns the voucher or searches for
 * its details, depending on VoucherManager's next step. Every UI action goes through the presenter
 * cast to AddVoucherPresenter, so the presenter must be that concrete type.
 */
class AddVoucherDataProvider : BaseDataProvider<AddVoucherDef.IPresenter>(), AddVoucherDef.IDataProvider {
    /**
     * Dependencies resolve lazily from Koin scopes. User-related objects come from "userScope" and
     * the rest from "environmentScope"; getOrCreateScope reuses a scope that already exists with
     * that id.
     */
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    /**
     * Set only after a fresh Init has been applied in onVoucherRetrieved, so configuration is
     * force-reloaded at most once per provider instance.
     */
    private var configLoaded = false
    /**
     * Initialised during construction, which resolves restServiceProvider immediately instead of
     * on first use.
     */
    private val voucherService: VoucherService = restServiceProvider.getService(VoucherService::class.java)

    /**
     * Evaluated once when the provider is created, from whatever pendingVoucher holds at that
     * moment.
     */
    val awaitingSignin: Boolean = voucherManager.pendingVoucher != null

    /**
     * Looks up a voucher by one or two codes on the main dispatcher. On success it tracks a
     * success event and continues in onVoucherRetrieved. On failure it tracks a fail event and
     * clears the stored codes. If the error is an API error whose code matches a VoucherCancelData
     * entry, that entry is stored and the refused-voucher screen replaces the current one;
     * otherwise the error goes to handleFlowState.
     */
    override fun searchVoucher(firstCode: String, secondCode: String?) {
        (presenter as AddVoucherPresenter).run {
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    val response = voucherService.retrieveVoucher(firstCode, secondCode)
                    analyticsManager.trackEvent(AnalyticsEvent("Voucher code success", "voucher_code_success"))
                    onVoucherRetrieved(response!!.voucher)
                } catch (e: Exception) {
                    analyticsManager.trackEvent(AnalyticsEvent("Voucher code fail", "voucher_code_fail"))
                    updateVoucherState(false)

                    // The lambda's e shadows the caught exception with the API error found in it,
                    // and the code compared below is that error's code.
                    find(e)?.takeIf { it.isApiError && it.code != null }?.let { e ->
                        e.code?.let {
                            val cancel = VoucherManager.VoucherCancelData.values().firstOrNull { cancel -> it == cancel.code }
                            cancel?.let {
                                voucherManager.cancelData = cancel

                                setNavigationVisible(false)
                                (view as AddVoucherViewProxy).binding.voucherEditText.error = null
                                replaceFragment(RefusedAccountVoucherFragment(), removeParentFromBackStack = false, addToBackStack = false)
                                // Returns from the coroutine so the generic Error state is not
                                // also handled after navigating.
                                return@launch
                            }
                        }
                    }

                    handleFlowState(VoucherFlowState.Error(e))
                }
            }
        }
    }

    /**
     * Records the voucher code, then branches on session state. A logged-out user gets
     * pendingVoucher and voucherInfo saved and is sent to sign-in. A logged-in user with no user
     * object or no phone number is sent to account completion. Otherwise the voucher is wrapped
     * without search data and passed to handleVoucher.
     */
    private fun onVoucherRetrieved(voucherInfo: VoucherInfo) {
        with(voucherManager) {
            voucherCode = voucherInfo.code
            if (!userManager!!.isLoggedIn()) {
                pendingVoucher = voucherInfo.code
                this.voucherInfo = voucherInfo

                (presenter as AddVoucherPresenter).run {
                    setNavigationVisible(false)
                    replaceFragment(SigninModalFragment(), removeParentFromBackStack = false, addToBackStack = false)
                }
            } else {
                userManager?.user.let { user ->
                    if ((user == null) || !user.hasPhoneNumber) {
                        (presenter as AddVoucherPresenter).run {
                            addFragment(CompleteAccountVoucherFragment(), false)
                        }
                    } else {
                        voucherWrapper = VoucherWrapper(voucherInfo, null)
                        // Check if no carpark was found and config hasn't been loaded yet then force update config
                        if ((locations.findParkingById(voucherInfo.locationId) == null) && !configLoaded) {
                            (presenter as AddVoucherPresenter).run {
                                // Requests Init with a no-cache header so the server returns
                                // current configuration. Any failure, including a null service or
                                // response, goes to the Error state without setting configLoaded,
                                // so a later retrieval tries the reload again.
                                coroutineScope.launch(Dispatchers.Main) {
                                    try {
                                        val freshInit: Init =
                                            restServiceProvider.getService(InitService::class.java)!!.getWithHeaders(
                                                headers = hashMapOf("header_no_cache" to "true")
                                            )!!

                                        // Apply config
                                        configurationLoader.applyInit(freshInit, true)

                                        // config applied
                                        configLoaded = true

                                        // Runs only after the new configuration is applied, so the
                                        // next-step decision sees the updated car parks.
                                        handleVoucher(voucherInfo)
                                    } catch (e: Exception) {
                                        handleFlowState(VoucherFlowState.Error(e))
                                    }
                                }
                            }
                        } else {
                            // The car park is already known or the configuration was already
                            // reloaded, so the flow continues without fetching.
                            handleVoucher(voucherInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * true means the voucher was burned, and only the search flag is cleared. false discards the
     * voucher code and the pending sign-in voucher so that a later attempt starts clean.
     * voucherInfo and voucherWrapper are left unchanged in both cases.
     */
    fun updateVoucherState(success: Boolean) {
        if (success) {
            voucherManager.searchActive = false
        } else {
            voucherManager.voucherCode = null
            voucherManager.pendingVoucher = null
        }
    }

    /**
     * Burns the current voucher code, falling back to an empty string when none is stored, and
     * stores the returned booking. It then refreshes the booking list on the IO dispatcher. A
     * refresh failure is only logged, so the flow still advances. A burn failure clears the codes
     * and reports the Error state.
     */
    fun burnVoucher() {
        (presenter as AddVoucherPresenter).run {
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    val response = voucherService.burn(voucherManager.voucherCode ?: "",
                        BurnVoucherRequest()
                    )
                    voucherManager.booking = response!!.booking

                    withContext(Dispatchers.IO) {
                        try {
                            val bookingService = restServiceProvider.getService(BookingService::class.java)
                            val listResponse = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, bookingService, false)
                            bookings.updateFromList(listResponse.bookings)
                        } catch (e: Exception) {
                            CrashlyticsUtil.logException(Exception("Unable to refresh bookings after burning the voucher", e))
                        }
                    }

                    // Asks VoucherManager for the step after Burn and hands it to the presenter
                    // before marking the search inactive.
                    handleFlowState(voucherManager.resolveNextStep(VoucherFlowState.Burn))

                    updateVoucherState(true)
                } catch (e: Exception) {
                    updateVoucherState(false)
                    handleFlowState(VoucherFlowState.Error(e))
                }
            }
        }
    }

    /**
     * Chooses the next step starting from AddVoucher. Burn goes straight to burnVoucher, and
     * TermsAndConditions is passed to the presenter. Any other state first searches for the
     * voucher over its start and end dates, so the wrapper carries a search result before that
     * state is shown. voucherInfo is used only in that last branch.
     */
    fun handleVoucher(voucherInfo: VoucherInfo) {
        val flowState = voucherManager.resolveNextStep(VoucherFlowState.AddVoucher)
        when (flowState) {
            is VoucherFlowState.Burn -> {
                burnVoucher()
            }
            is VoucherFlowState.TermsAndConditions -> {
                (presenter as AddVoucherPresenter).handleFlowState(flowState)
            }
            else -> {
                // Search to get more info about the voucher
                (presenter as AddVoucherPresenter).run {
                    coroutineScope.launch(Dispatchers.Main) {
                        try {
                            val searchService = restServiceProvider.getService(SearchService::class.java)
                            // The start and end dates are asserted non-null, so a voucher without
                            // them throws and ends in the Error state.
                            val searchResponse = searchService!!.searchVoucher(
                                voucherInfo.startDate!!,
                                voucherInfo.endDate!!,
                                voucherInfo.code
                            )
                            // Takes the first result. An empty result list throws
                            // NoSuchElementException, which the catch below turns into the Error
                            // state.
                            val searchedVoucher = searchResponse!!.results.first()
                            voucherManager.voucherWrapper = VoucherWrapper(voucherInfo, searchedVoucher)

                            handleFlowState(flowState)
                        } catch (e: Exception) {
                            // Only API errors clear the stored codes; other failures, such as
                            // network errors, keep them.
                            find(e)?.takeIf { it.isApiError }?.let {
                                updateVoucherState(false)
                            }
                            handleFlowState(VoucherFlowState.Error(e))
                        }
                    }
                }
            }
        }
    }
}
