/*
 * Runs the place search screen. Text typed in the view proxy goes to the data provider, and the
 * predictions that come back are turned into adapter rows by showSuggestions and
 * showSearchResults. A tapped row asks the provider for place details. onPlaceRetrieved turns
 * coordinates into an address and posts a SelectedAddressEvent on the RxBus. finishWithAddress
 * posts an UpdateAddressEvent, then either leaves the screen or, for business profile creation
 * with country code "ES", stays beneath an added PlaceSpainDetailsFragment. The navigation bar and
 * the tap interceptor are switched together by updateBottomBar, and coroutines run in the
 * lifecycle scope handed to the constructor.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

import android.os.Handler
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.SelectedAddressEvent
import com.briraren.app.core.bus.event.UpdateAddressEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.PlaceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyFragment
import com.briraren.app.ui.presentation.screens.placespaindetails.PlaceSpainDetailsFragment
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class PlaceAutocompletePresenter(
    provider: PlaceAutocompleteDataProvider,
    view: PlaceAutocompleteViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val screenName: String,
    val addressMode: PlaceAutocompleteFragment.AutoCompleteAddressMode,
    val sourceScreen: String?
) :
    BasePresenter<PlaceAutocompleteDef.IDataProvider, PlaceAutocompleteDef.IView>(
        provider, view
    ), PlaceAutocompleteDef.IPresenter, AsyncAnalyticsRetriever {

    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    private val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }

    /**
     * Resolved from the shared "environmentScope" Koin scope on first use, which happens in
     * onCompleteAddress.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    val rxBus: RxBus by inject()

    /** The kind of address this screen picks. */
    val mode: PlaceAutocompleteFragment.AutoCompleteAddressMode get() = addressMode

    /** The screen that opened this one, passed on to the manual address screen. */
    val source: String? get() = sourceScreen

    /**
     * Both this and coroutineScope return the same lifecycle scope, so work launched through
     * either interface is cancelled together with the screen.
     */
    override val scope: LifecycleCoroutineScope get() = lifecycleScope

    /**
     * While a picked address is being resolved the search field is locked; it is unlocked again
     * once the address has been handled.
     */
    fun setSearchActive(active: Boolean) {
        (view as PlaceAutocompleteViewProxy).viewBinding.searchEditText.isEnabled = active
    }

    /** New predictions for [query]. */
    fun showSuggestions(query: String, suggestions: List<AutocompletePrediction>) = showSearchResults(query, suggestions)

    /**
     * The picked address has been stored: announce it, then leave unless a follow-up screen
     * (Spanish business details) was opened.
     */
    fun finishWithAddress() {
        onCompleteAddress()
        // This repeats the check in onCompleteAddress, so the screen is not popped from under the
        // fragment just added there. For example, BusinessProfileCreation with "ES" adds
        // PlaceSpainDetailsFragment and stays open, while any other mode or country backs out
        // after the 200 ms delay in dismiss.
        val needsSpainDetails = addressMode == PlaceAutocompleteFragment.AutoCompleteAddressMode.User.BusinessProfileCreation &&
            (dataProvider as PlaceAutocompleteDataProvider).createAccountManager.countryCode == "ES"
        if (!needsSpainDetails) {
            dismiss(true)
        }
    }


    override fun onStart() {
        val proxy = view as PlaceAutocompleteViewProxy
        // Because the launch is tied to the lifecycle scope, the keyboard call is dropped if the
        // screen is destroyed before the delay ends.
        proxy.viewBinding.searchEditText.requestFocus()
        (proxy.presenter as PlaceAutocompletePresenter).lifecycleScope.launch(Dispatchers.Main) {
            // Show the keyboard after a short delay
            delay(300)
            AndroidUtil.showKeyboard(
                (proxy.presenter as PlaceAutocompletePresenter).activity,
                proxy.viewBinding.searchEditText
            )
        }
    }

    override fun prepare() {
    }

    override fun analyticsEnabled() {
    }

    override fun fragmentContainerIdentifier() {
    }

    /**
     * While visible, the interceptor covers the screen, and its empty click listener in the view
     * proxy swallows taps. It is shown when a lookup starts and hidden when results or an error
     * arrive.
     */
    override fun updateBottomBar(visible: Boolean) {
        setNavigationVisible(visible)
        (view as PlaceAutocompleteViewProxy).viewBinding.tapInterceptor.visibility =
            (if (visible) View.VISIBLE else View.GONE)
    }

    fun showAddressError(throwable: Throwable?) {
        updateBottomBar(false)
        // A null throwable, or one whose message contains "NO_ADDRESS", shows the generic
        // error_get_address banner. Any other failure, such as a network exception, goes to
        // handleError.
        if (throwable != null && throwable.message?.contains("NO_ADDRESS") != true) {
            handleError(throwable)
        } else {
            showErrorBannerFromResource(R.string.error_get_address)
        }
    }
    override fun getScreenName(): String = screenName


    override val coroutineScope: CoroutineScope get() {
        return lifecycleScope
    }

    /**
     * Returns the launched Job. A null address shows the generic banner, and a thrown error is
     * routed through showAddressError so its message decides the banner.
     */
    fun onPlaceRetrieved(latLng: LatLng) = lifecycleScope.launch {
        try {
            val address = PlaceUtil.getAddressFromLatLngSuspended(activity, latLng)
            if (address != null) {
                setNavigationVisible(false)
                // Subscribers on the bus receive the resolved address. The navigation bar is
                // hidden first, because updateBottomBar(true) made it visible when the row was
                // tapped.
                rxBus.subject.onNext(SelectedAddressEvent(address))
                activateSearch()
            } else {
                showAddressError(null)
            }
        } catch (t: Throwable) {
            showAddressError(t)
        }
    }

    override fun onAutocompleteAddressClick(autocompleteAddress: PlaceAutocompleteAdapterItem.AutocompleteAddress) {
        updateBottomBar(true)
        (dataProvider as PlaceAutocompleteDataProvider).fetchPlaceInfo(autocompleteAddress.searchResult)
    }

    fun showSearchResults(query: String, results: List<AutocompletePrediction>) {
        updateBottomBar(false)
        val adapterItems = mutableListOf<PlaceAutocompleteAdapterItem>()
        // The AddManually and SectionTitle header rows are added only when there are predictions.
        // For example, 2 predictions give 4 rows, while an empty list submits no rows and clears
        // the display.
        results.takeIf { it.isNotEmpty() }?.let {
            adapterItems.addAll(
                listOf(
                    PlaceAutocompleteAdapterItem.AddManually,
                    PlaceAutocompleteAdapterItem.SectionTitle()
                )
            )
        }
        // Each row keeps the query so the adapter can show it alongside the prediction.
        adapterItems.addAll(results.map { PlaceAutocompleteAdapterItem.AutocompleteAddress(it, query) })

        (view as PlaceAutocompleteViewProxy).adapter.submitList(adapterItems)
    }

    /**
     * Logs to Crashlytics and analytics, tells listeners through UpdateAddressEvent that the
     * address changed, and adds PlaceSpainDetailsFragment only for BusinessProfileCreation in
     * "ES".
     */
    fun onCompleteAddress() {
        CrashlyticsUtil.log("Complete Address")
        analyticsManager.firebaseAmplitudeWrapper.logEvent(
            null,
            "Complete_Address"
        )

        rxBus.subject.onNext(UpdateAddressEvent())
        setNavigationVisible(false)
        activateSearch()

        if (addressMode == PlaceAutocompleteFragment.AutoCompleteAddressMode.User.BusinessProfileCreation) {
            if ((dataProvider as PlaceAutocompleteDataProvider).createAccountManager.countryCode == "ES") {
                addFragment(PlaceSpainDetailsFragment(), false)
            }
        }
    }

    override fun onAddManuallyClick() {
        // The keyboard is hidden before the manual entry screen opens over this one. That screen
        // receives sourceScreen.
        AndroidUtil.hideKeyboard(activity)
        addFragment(CompleteAccountAddressManuallyFragment.newInstance(null, true, sourceScreen), false)
    }

    fun dismiss(fireEvent: Boolean) {
        activity?.run {
            AndroidUtil.hideKeyboard(this)
            if (fireEvent) {
                // With fireEvent set, the back press is posted 200 ms later on a Handler bound to
                // the calling thread's looper. Otherwise it happens at once. Nothing happens when
                // activity is null.
                Handler().postDelayed({ this.onBackPressed() }, 200)
            } else {
                this.onBackPressed()
            }
        }
    }

}
