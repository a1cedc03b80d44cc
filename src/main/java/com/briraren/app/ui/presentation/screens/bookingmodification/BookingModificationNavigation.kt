/*
 * Opens the booking modification flow from an activity, choosing between the revamp and legacy
 * screens by the BookingModificationRevamp flag read from Koin's environment scope.
 * launchModificationFlow is the main path: it shows loading, loads update data through
 * UpdateBookingManager, optionally pushes booking details, then pushes the modification fragment.
 * Failures still show the details and end in a dialog, API error handling or a crash report. The
 * Activity functions are member extensions, so callers need an instance of this class in scope to
 * call them. Each function given an activity does nothing unless it is a ContainerActivity.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import android.app.Activity
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.bookingdetail.bookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingFragment
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationFragment
import com.briraren.app.ui.presentation.screens.keymodifybooking.KeyModifyBookingFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.qualifier

class BookingModificationNavigation {

    /**
     * Shortcut that leaves both autoload options false.
     */
    suspend fun Activity.openModificationFlow(
        booking: Booking,
        displayBookingDetails: Boolean = false,
        completion: (() -> Unit)? = null
    ) = launchModificationFlow(
        booking = booking,
        displayBookingDetails = displayBookingDetails,
        completion = completion
    )

    suspend fun Activity.openModificationWithDefaults(
        booking: Booking,
        autoloadCars: Boolean = false,
        completion: (() -> Unit)? = null
    ) {
        // Returning here skips the completion callback.
        if(this !is ContainerActivity) {
            return
        }

        val bookingModificationRevampEnabled = getKoin().getOrCreateScope("environmentScope", qualifier("Environment"))
            .get<FeatureManager>()
            .isEnabled(Feature.BookingModificationRevamp)

        // With the revamp flag on, this defers to the full loading flow, which invokes completion
        // itself.
        if(bookingModificationRevampEnabled) {
            launchModificationFlow(
                booking = booking,
                completion = completion
            )
            return
        }

        val updateBookingManager = getKoin().getOrCreateScope("environmentScope", qualifier("Environment"))
            .get<UpdateBookingManager>()
        // Unlike the revamp path, nothing is fetched here; the manager is only reset and handed
        // the booking before the key screen opens.
        updateBookingManager.reset()
        updateBookingManager.booking = booking

        val startingFragment = KeyModifyBookingFragment().apply {
            arguments = bundleOf(
                "param_booking" to booking,
                "param_modify_km" to autoloadCars
            )
        }

        pushFragment(startingFragment, false, false, true, null)

        // Runs right after the push, without waiting for the pushed screen.
        completion?.invoke()
    }

    /**
     * withContext(Dispatchers.Main) makes every loading and fragment call below run on the main
     * thread, whatever dispatcher the caller uses.
     */
    suspend fun Activity.launchModificationFlow(
        booking: Booking,
        autoloadCars: Boolean = false,
        autoloadInsurances: Boolean = false,
        displayBookingDetails: Boolean = false,
        completion: (() -> Unit)? = null
    ): Unit = withContext(Dispatchers.Main) {
        // A non-container activity returns before loading starts, and completion is not invoked.
        if(this@launchModificationFlow !is ContainerActivity) {
            return@withContext
        }

        val featureManager = getKoin().getOrCreateScope("environmentScope", qualifier("Environment"))
            .get<FeatureManager>()
        val updateBookingManager = getKoin().getOrCreateScope("environmentScope", qualifier("Environment"))
            .get<UpdateBookingManager>()

        val bookingModificationRevampEnabled = featureManager.isEnabled(Feature.BookingModificationRevamp)

        // Retrieve the data needed by the update flow, depending on the feature flag.
        // Once done, open the update fragment.
        // Optionally, display the booking details fragment or not.

        // Set loading UI
        setLoading(true)

        try {
            if (bookingModificationRevampEnabled) {
                updateBookingManager.retrieveDataForUpdateFlow(booking)
            } else {
                updateBookingManager.retrieveDataForLegacyUpdateFlow(booking)
            }

            // Unset loading UI
            setLoading(false)

            if(displayBookingDetails) {
                selectBottomBarCategory(BottomBarable.Category.BOOKINGS)
                // Booking details are pushed first so they sit under the modification screen.
                pushFragment(NavigationUtil.bookingDetailNavigation().newInstance(booking, false), false, false, true, null)
            }

            pushFragment(
                createModificationFragment(booking, bookingModificationRevampEnabled, autoloadCars, autoloadInsurances),
                false,
                false,
                true,
                null
            )
        } catch (thrownException: Throwable) {
            // Unset loading UI
            setLoading(false)

            // Cancellation is rethrown after loading is cleared, so a cancelled caller gets
            // neither the fallback navigation nor the completion callback.
            if(thrownException is CancellationException) {
                throw thrownException
            }

            // On failure, the details screen is still shown if requested, so the user lands there
            // instead of on the modification screen.
            if(displayBookingDetails) {
                selectBottomBarCategory(BottomBarable.Category.BOOKINGS)
                pushFragment(NavigationUtil.bookingDetailNavigation().newInstance(booking, false), false, false, true, null)
            }

            val apiException = thrownException as? APIException

            if(apiException != null) {
                if(apiException.isBlockedError) {
                    DialogUtil.getDialogBlockedUser(this@launchModificationFlow)
                        .show()
                } else {
                    // Otherwise, fallback to the default exception processing
                    handleApiError(apiException)
                }
            } else {
                // Only throwables that are not an APIException are recorded here.
                CrashlyticsUtil.recordException(thrownException)
            }
        }

        // Reached after success and after any handled failure, so completion runs once in both
        // cases.
        completion?.invoke()
    }

    companion object {
        /**
         * Both fragment types receive the same three argument keys, so the flag only changes the
         * class.
         */
        internal fun createModificationFragment(
            booking: Booking,
            bookingModificationRevampEnabled: Boolean,
            autoloadCars: Boolean,
            autoloadInsurances: Boolean
        ): BaseFragment {
            val fragment: BaseFragment = if (bookingModificationRevampEnabled) {
                BookingModificationFragment()
            } else {
                UpdateBookingFragment()
            }

            fragment.arguments = bundleOf(
                "param_booking" to booking,
                "param_autoload_car" to autoloadCars,
                "param_autoload_insurances" to autoloadInsurances
            )

            return fragment
        }

        fun showModificationScreen(activity: Activity?) {
            if(activity !is ContainerActivity) {
                return
            }

            val bookingModificationRevampEnabled = activity.getKoin().getOrCreateScope("environmentScope", qualifier("Environment"))
                .get<FeatureManager>()
                .isEnabled(Feature.BookingModificationRevamp)

            // The flag must read the same as when the flow was pushed, or the class name will not
            // match the fragment on the back stack.
            val targetFragmentClass = if(bookingModificationRevampEnabled) {
                BookingModificationFragment::class.java.name
            } else {
                UpdateBookingFragment::class.java.name
            }

            activity.popBackStackTo(targetFragmentClass)
        }
    }
}
