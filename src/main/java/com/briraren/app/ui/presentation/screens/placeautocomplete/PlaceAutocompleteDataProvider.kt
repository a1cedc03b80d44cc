/*
 * Backs the place autocomplete screen. onCreate builds an AddressAutocompleteHelper biased to a
 * box around the starting position, and search and detail requests go through that helper with
 * this package's callback objects. A chosen place ends in applyAddress, which either updates the
 * user on the server and then refreshes and caches it, or stores the fields on
 * CreateAccountManager for account creation; both paths end with finishWithAddress. The presenter
 * is cast to PlaceAutocompletePresenter throughout, and its mode picks the path. Searches before
 * onCreate do nothing because addressHelper is still null.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.model.fromAndroidAddress
import com.briraren.app.core.model.fromPlace
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.AddressAutocompleteHelper
import com.briraren.app.core.util.PlaceUtil
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import java.util.Locale
import kotlin.math.cos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class PlaceAutocompleteDataProvider(position: LatLng?) : BaseDataProvider<PlaceAutocompleteDef.IPresenter>(), PlaceAutocompleteDef.IDataProvider {

    // Bounds of about 100 km around the given position, used to bias the autocomplete results
    private val bounds: RectangularBounds? = if (position != null) {
        val lat = position.latitude
        val longitude = position.longitude
        // Longitude degrees shrink with the cosine of latitude. At 60° the cosine is 0.5, giving
        // about 55.29 km per degree, so 100 km spans about 1.81° of longitude but only about 0.90°
        // of latitude (100 / 110.574235). The box reaches that far on each side, so it is about
        // 200 km across; near the poles the cosine nears zero and the longitude span grows large.
        val kmPerDegreeLongitude = cos(Math.toRadians(lat)) * 110.572833
        val distanceKm = 100000 / 1000.0
        val nDegreesLat = distanceKm / 110.574235
        val nDegreesLong = distanceKm / kmPerDegreeLongitude
        RectangularBounds.newInstance(
            LatLng(lat - nDegreesLat, longitude - nDegreesLong),
            LatLng(lat + nDegreesLat, longitude + nDegreesLong)
        )
    } else null
    /**
     * Stays null until initAutocomplete runs; launchAutocompleteSearch and fetchPlaceInfo skip the
     * call while it is null.
     */
    var addressHelper: AddressAutocompleteHelper? = null

    /**
     * Resolved from Koin on first use; getOrCreateScope makes the named scope if it does not exist
     * yet.
     */
    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    /**
     * The JVM getter is renamed because the property's default getter name would clash with the
     * explicit getCreateAccountManager() below.
     */
    @get:JvmName("createAccountManagerLazy")
    val createAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }

    override fun onCreate(presenter: Base.IPresenter) = initAutocomplete(presenter)

    override fun initAutocomplete(presenter: Base.IPresenter) {
        with(presenter as PlaceAutocompletePresenter) {
            // The first argument is true for any User mode, including the booking-address one.
            val helper = AddressAutocompleteHelper(mode is PlaceAutocompleteFragment.AutoCompleteAddressMode.User, bounds)
            helper.initialize(getContext(), getContext().getString(R.string.google_autocomplete_maps_key))
            addressHelper = helper
        }
    }

    fun getCreateAccountManager(): CreateAccountManager = createAccountManager

    /**
     * Predictions for the typed text, shown through LaunchAutocompleteSearchSuccess; a failure
     * goes to LaunchAutocompleteSearchFailure.
     */
    fun launchAutocompleteSearch(query: String) {
        val presenter = presenter as PlaceAutocompletePresenter
        // New callback objects are made for each request; each keeps this provider and reaches the
        // presenter through it.
        addressHelper?.search(
            presenter.lifecycleScope,
            query,
            LaunchAutocompleteSearchSuccess(this),
            LaunchAutocompleteSearchFailure(this),
            false
        )
    }

    /** Details of a tapped prediction, handled by FetchPlaceInfoSuccess / FetchPlaceInfoFailure. */
    fun fetchPlaceInfo(prediction: AutocompletePrediction) {
        val presenter = presenter as PlaceAutocompletePresenter
        addressHelper?.fetchPlaceInfo(
            presenter.lifecycleScope,
            prediction,
            FetchPlaceInfoSuccess(this),
            FetchPlaceInfoFailure(this)
        )
    }

    /**
     * Uses the address of the place when it has one, otherwise resolves it from the place coordinates.
     */
    fun onPlaceSelected(place: Place) {
        // When the place gives no usable address, its coordinates are reverse-geocoded instead.
        place.fromPlace()?.apply {
            applyAddress(addressLine, zipCode, city, country)
        } ?: run {
            val result = place.location
            if (result != null) {
                (presenter as PlaceAutocompletePresenter).updateBottomBar(true)
                (presenter as PlaceAutocompletePresenter).scope.launch(Dispatchers.Main) {
                    try {
                        val address = PlaceUtil.getAddressFromLatLngSuspended((presenter as PlaceAutocompletePresenter).getActivity(), result)
                        if (address == null) {
                            // Throwing here sends a missing geocoder result through the same catch
                            // as other failures.
                            throw Throwable("NO_ADDRESS")
                        }
                        with(address.fromAndroidAddress()) {
                            // An incomplete geocoded address is reported and nothing is applied.
                            // (UserAddress.isBlank() is true when street, city, zip code and
                            // country are all filled in.)
                            if (!isBlank()) {
                                (presenter as PlaceAutocompletePresenter).handleError(Exception("NON_COMPLETE_ADDRESS"))
                                // Leaves the coroutine without applying the address or finishing.
                                return@launch
                            }
                            applyAddress(addressLine, zipCode, city, country)
                            (presenter as PlaceAutocompletePresenter).finishWithAddress()
                        }
                    }
                    catch(throwable: Throwable) {
                        (presenter as PlaceAutocompletePresenter).updateBottomBar(false)
                        (presenter as PlaceAutocompletePresenter).handleError(throwable)
                    }
                }
            }
            else {
                (presenter as PlaceAutocompletePresenter).handleError(Exception("NO_COORDINATES"))
            }
        }
    }

    /**
     * Saves the address on the user when starting a booking, otherwise keeps it for the account creation.
     */
    fun applyAddress(address: String?, zipCode: String?, city: String?, country: String?) {
        with(presenter as PlaceAutocompletePresenter) {
            if (mode is PlaceAutocompleteFragment.AutoCompleteAddressMode.User.UserAddressToStartBooking) {
                updateBottomBar(true)
                val userAddress = address ?: ""
                val userZipCode = zipCode ?: ""
                val cityValue = city ?: ""
                val userRequest = UserUpdateRequest.Builder()
                    .apply { setAddress(userAddress, cityValue, userZipCode) }
                // The country code is set only when non-blank, so null or " " leaves it out of the
                // request.
                country?.let { co ->
                    val coValue = if (co.isNotBlank()) co else null
                    coValue?.let { nc ->
                        userRequest.setCountryCode(nc)
                    }
                }
                // Update, refresh and cache run in order; a failure in any step goes to
                // handleError, and finishWithAddress is not reached.
                scope.launch(Dispatchers.Main) {
                    try {
                        restServiceProvider.getService(UserService::class.java).update(userRequest.build())
                        // The refreshed result is cast to UserResult before caching; a failed cast
                        // is caught like any other error.
                        userManager.refreshUserSuspended(false).also { result ->
                            userManager.cacheUser(result as UserResult)
                        }
                        finishWithAddress()
                    }
                    catch(throwable: Throwable) {
                        (presenter as PlaceAutocompletePresenter).handleError(throwable)
                    }
                }
            }
            else {
                // Values are stored as given, nulls included.
                getCreateAccountManager().streetAddress = address
                getCreateAccountManager().zipCode = zipCode
                getCreateAccountManager().city = city
                // Country fallback: the passed value, then the one already stored, then
                // userManager's current user. An empty string passes this chain and is replaced by
                // the locale below.
                getCreateAccountManager().countryCode = country ?: getCreateAccountManager().countryCode ?: userManager.user?.country
                if (getCreateAccountManager().countryCode.isNullOrBlank()) {
                    // Uppercased with Locale.US so the result does not vary with the default
                    // locale: fr_FR gives FR, and a default locale with no country stores an empty
                    // string.
                    getCreateAccountManager().countryCode = Locale.getDefault().country.uppercase(Locale.US)
                }
                finishWithAddress()
            }
        }
    }
}
