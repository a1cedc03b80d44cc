/*
 * Shows the modification success message and handles leaving the screen. The title is chosen once
 * at construction from isDuration. Back and finish share one path: when a KeyFragment is found in
 * the ContainerActivity's fragment manager, it pops back to it; otherwise it selects the bookings
 * tab, resets booking detail navigation and opens the booking's detail. onStart starts the view
 * proxy's timer, which calls finish on the UI thread.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyconfirmation

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.resetBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation
class BookingModifyConfirmationPresenter(
    provider: BookingModifyConfirmationDataProvider,
    view: BookingModifyConfirmationViewProxy,
    isDuration: Boolean
) : BasePresenter<BookingModifyConfirmationDef.IDataProvider, BookingModifyConfirmationDef.IView>(provider, view),
    BookingModifyConfirmationDef.IPresenter,
    AsyncAnalyticsRetriever {

    init {

        with(view.binding) {
            // For example, isDuration true shows the date success title, false the mileage one.
            if (isDuration) {
                title.setText(R.string.update_booking_success_date_title)
            } else {
                title.setText(R.string.update_booking_success_mileage_title)
            }
        }
    }

    /**
     * Throws if no fragment is current when the name is asked for.
     */
    override fun getScreenName(): String = currentFragment!!.javaClass.name

    override fun fragmentContainerIdentifier() {}

    override fun prepare() {
        // no-op
    }

    override fun analyticsEnabled() {}

    /**
     * Back pops back to the key screen when it is among the ContainerActivity's fragments (shown
     * or in its back stack). Otherwise it returns to the booking's detail. Both paths report the
     * back event as handled.
     */
    override fun onBackPressed(): Boolean = onBackClick()

    /** The confirmation leaves on its own after its delay, the same way as back. */
    override fun finish() {
        onBackClick()
    }

    fun onBackClick(): Boolean {
        // Outside a ContainerActivity, or with no activity at all, keyScreen is null and the
        // booking detail path is taken.
        val keyScreen = activity?.let { activity ->
            return@let if (activity is ContainerActivity) {
                return@let activity.supportFragmentManager.findFragmentByTag(KeyFragment::class.java.name)
            } else {
                null
            }
        }

        // The tab and navigation reset come before the replace, so the detail opens on a fresh
        // bookings navigation.
        return if (keyScreen == null) {
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
            resetBookingDetailNavigation()
            val dataProvider = dataProvider as BookingModifyConfirmationDataProvider
            // The booking is looked up by the stored id at leave time and may be whatever
            // findBooking returns for a null or unknown id.
            replaceFragment(
                BookingDetailNavigation.newInstance(
                    dataProvider.bookings.findBooking(dataProvider.bookingId),
                    false
                ),
                removeParentFromBackStack = false,
                addToBackStack = true
            )
            true
        } else {
            // Pops the back stack down to the key screen by its class-name tag.
            popBackStackTo(KeyFragment::class.java.name)
            true
        }


    }

    /**
     * Starting the screen starts the view proxy's three-second timer.
     */
    override fun onStart() {
        with(view as BookingModifyConfirmationViewProxy) {
            onResume()
        }
    }

    override fun onResume() {
        with(view as BookingModifyConfirmationViewProxy) {
            timerKill()
        }
    }

}
