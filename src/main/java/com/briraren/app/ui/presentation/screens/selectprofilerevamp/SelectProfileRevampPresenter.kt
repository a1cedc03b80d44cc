/*
 * Shows the search profiles that the current user may book under, stores the chosen one on the
 * search manager, starts the car search and then handles its outcome. The init block works out
 * which profiles the user is eligible for and inflates one row for each. Tapping a row calls
 * onProfileSelected, which sets the search flags, shows the tap interceptor and calls
 * searchForCars. The outcome handlers showSearchResults, showMessage and updateSearchParameters
 * each hide the bottom bar and interceptor first. They then open the results screen, show a banner
 * or open a failure screen.
 */
package com.briraren.app.ui.presentation.screens.selectprofilerevamp

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchErrorCode
import com.briraren.app.core.manager.isRetryable
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ItemProfileTypeRevampBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailFragment
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "select profile type")
class SelectProfileRevampPresenter(
        provider: SelectProfileRevampDataProvider,
        view: SelectProfileRevampViewProxy,
        private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<SelectProfileRevampDataProvider, SelectProfileRevampViewProxy>(provider, view),
        SelectProfileRevampDef.IPresenter {

    // Resolved from the Koin "environmentScope" scope
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Sent as the isNative extra of the booking_back_select_profile event; this class never
     * changes it from true.
     */
    var isNative : Boolean = true

    init {
        // List order is display order: V4B, then Perso, then Pro. An entry is null and dropped
        // when the user is null or lacks that eligibility, so a null user gives an empty list and
        // no rows.
        val list = listOf(
                provider.getCurrentUser()?.let {
                    // isBusinessBookingDisabled is nullable, and only an explicit true hides V4B;
                    // null still shows it when the user has a company.
                    if (it.hasCompany && !(it.isBusinessBookingDisabled == true)) {
                        SearchProfileListItem.V4B
                    } else null
                },
                provider.getCurrentUser()?.let {
                    if (it.isPerso) {
                        SearchProfileListItem.Perso
                    } else null
                },
                provider.getCurrentUser()?.let {
                    if (it.hasCompleteBusinessAddress) {
                        SearchProfileListItem.Pro
                    } else null
                }
            ).filterNotNull()

        view.binding.matToolbar.title = provider.searchManager.getLocationName(view.context, provider.searchManager.searchLocation)
        view.binding.matToolbar.subtitle = provider.searchManager.getDatesSubtitle(view.context)

        list.forEach { item ->
            ItemProfileTypeRevampBinding.inflate(view.inflater, view.binding.profileListContainer, false)
                .apply {
                    profileImageview.setImageResource(item.iconRes)
                    profileTitleTextview.setText(item.titleRes)
                    profileSubtitleTextview.setText(item.subtitleRes)
                    // The tap goes through view.presenter rather than this, so it depends on the
                    // view proxy's presenter being set by the time a row is tapped.
                    root.setOnClickListener { view.presenter.onProfileSelected(item) }
                    view.binding.profileListContainer.addView(root)
                }
        }
    }

    /**
     * A profile row was tapped: it becomes the search profile (personal, pro with the user's own
     * card, or the user's company for V4B) and the car search starts with it.
     */
    fun onProfileSelected(item: SearchProfileListItem) {
        val provider = dataProvider as SelectProfileRevampDataProvider
        with(provider.searchManager) {
            // Pro and V4B are set as exclusive flags, and Perso leaves both false. companyId is
            // read after isV4B is assigned, so it holds the user's company only for V4B and is
            // cleared otherwise.
            isPro = item == SearchProfileListItem.Pro
            isV4B = item == SearchProfileListItem.V4B
            companyId = if (isV4B) provider.getCurrentUser()?.companyId else null
        }
        // Shows navigation and the tap interceptor, which swallows further row taps until an
        // outcome handler hides it again.
        updateBottomBar(true)
        provider.searchForCars()
    }

    /** The toolbar help item opens the help tab. */
    fun onHelpClicked() {
        selectBottomCategory(BottomBarable.Category.CONTACT)
    }

    /**
     * Handles the toolbar back arrow by logging the back-to-calendar event and
     * booking_back_select_profile, with isNative as an extra.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackBackToCalendar()
        analyticsManager.trackEvent(AnalyticsEvent("booking_back_select_profile",
                firebaseExtra = bundleOf("isNative" to  isNative)))
        // Never true for this presenter
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun updateBottomBar(show: Boolean) {
        // Keeps navigation visibility and the tap interceptor in step.
        setNavigationVisible(show)
        (view as SelectProfileRevampViewProxy).binding.tapInterceptor.isVisible = show
    }

    override val coroutineScope: CoroutineScope get() {
        return lifecycleCoroutineScope
    }

    override fun showSearchResults(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        results: List<*>,
        nearestLocations: List<*>,
        nearestDates: List<*>
    ) {
        updateBottomBar(false)

        val durationInDays = DateUtil.computeDaysBetween(dateFrom, dateTo)
        analyticsManager.trackBookingSearch(
            bookingLocation,
            dateFrom,
            dateTo,
            durationInDays,
            dataProvider.searchManager.snapshotId
        )

        // An empty result list is also logged as a failed search, but the results screen still
        // opens with the empty list.
        if (results.isEmpty()) {
            analyticsManager.trackSearchBookingFail(
                bookingLocation,
                dateFrom,
                dateTo,
            )
        }

        val bundle = bundleOf(
            "param_results" to results,
            "param_nearest_locations" to nearestLocations,
            "param_nearest_date" to nearestDates
        )

        // Replacement is posted to the main looper 400 ms later instead of happening at once, and
        // the bundle built above is captured in the closure.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                replaceFragment(com.briraren.app.ui.presentation.screens.carresults.CarResultsFragment().apply { arguments = bundle }, false, false)
            },
            400
        )
    }

    /**
     * Example: message "No cars" with retryable true becomes "No cars", a newline, then the retry
     * text. An empty message shows only the retry text, whatever retryable is. On success the bar
     * is only hidden.
     */
    override fun showMessage(message: String, success: Boolean, retryable: Boolean) {
        if (!success) {
            val messageSuf = if (retryable) "\n${getActivity().getString(R.string.booking_error_retry)}" else ""
            val messageWithSuf = if (message.isNullOrEmpty()) {
                getContext().getString(R.string.booking_error_retry)
            } else {
                message + messageSuf
            }
            showErrorBanner(messageWithSuf)
            updateBottomBar(false)
        } else updateBottomBar(false)
    }

    override fun updateSearchParameters(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        message: String?,
        errorReason: String?,
        extra: String?
    ) {
        updateBottomBar(false)
        // For an Unknown location the method stops once the bar is hidden: nothing is tracked, no
        // banner is shown and there is no navigation.
        if (bookingLocation is BookingLocation.Unknown) return

        analyticsManager.trackSearchBookingFailReason(
            bookingLocation,
            dateFrom,
            dateTo,
            dataProvider.searchManager.snapshotId,
            errorReason ?: ""
        )

        // When fromValue returns null, the message is shown as a banner and no screen is replaced.
        val errorCode = SearchErrorCode.fromValue(errorReason)
        if (errorCode != null) {
            val fragment: BlurredFragment =
                if (!errorCode.isRetryable() && (bookingLocation !is BookingLocation.Delivery || errorCode != SearchErrorCode.LOCATION_IS_CLOSED)) {
                    // NO_VEHICLE_AVAILABLE and RENTAL_DURATION_TOO_SHORT pass no category, and any
                    // other code passes extra through.
                    val uniqueCategory = if (errorCode == SearchErrorCode.NO_VEHICLE_AVAILABLE ||
                                            errorCode == SearchErrorCode.RENTAL_DURATION_TOO_SHORT) null else extra
                    SearchFailFragment.newInstance(message ?: "", errorCode.ctaResource, errorCode.action, uniqueCategory)
                } else DeliveryErrorFragment.newInstance(message ?: "")
            replaceFragment(fragment, false, false)
        } else {
            showErrorBanner(message.orEmpty())
        }
    }
}
