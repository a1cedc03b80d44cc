/*
 * Handles the two buttons of the DVLA popin, chosen by the action code: 0 opens an external
 * driving-record web page in a viewer app, and any other value submits the licence number typed in
 * the edit text. Submitting sends the licence to the user service, refreshes and caches the user,
 * reloads the bookings, then shows the booking detail or goes back. Presenter and data provider
 * are reached by casting from the view proxy, so they must be the Dvla types. The network calls
 * run in the presenter's lifecycle scope on the main dispatcher.
 */
package com.briraren.app.ui.presentation.screens.dvla

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.briraren.app.core.model.DVLAUpdateRequest
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.prepareBookingDetail
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmFragment
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickListener(
    private val proxy: DvlaViewProxy,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The view proxy passes 1 for the confirm button, but any value other than 0 takes the
        // submit path.
        when (action) {
            0 -> {
                (proxy.presenter as DvlaPresenter).getContext().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.viewdrivingrecord.service.gov.uk/driving-record/licence-number")
                    )
                )
            }
            else -> {
                val licence = proxy.binding.dvlaEdittext.text.toString()
                // An empty field makes no request and only sets an error on the field, which the
                // view proxy's text listener clears again once text is entered.
                if (!TextUtils.isEmpty(licence)) {
                    val presenter = proxy.presenter as DvlaPresenter
                    // Navigation is shown before the coroutine starts and set back to hidden on
                    // both the success path and the catch path.
                    presenter.setNavigationVisible(true)
                    val dataProvider = presenter.dataProvider as DvlaDataProvider
                    (dataProvider.presenter as DvlaPresenter).lifecycleScope.launch(Dispatchers.Main) {
                        // A throw from adding the licence, refreshing the user or listing bookings
                        // skips the remaining steps and goes to handleError.
                        try {
                            // update DVLA
                            dataProvider.restServiceProvider.getService(UserService::class.java)
                                .addDvla(DVLAUpdateRequest(licence))

                            val userManager = dataProvider.userManager
                            // The refreshed user is cached, so later reads of userManager.user,
                            // such as the presenter's title logic, see the new DVLA state.
                            with(userManager.refreshUserSuspended(true)) {
                                userManager.cacheUser(this)
                            }
                            // get bookings
                            val bookingsResult = dataProvider.restServiceProvider.getService(
                                BookingService::class.java
                            ).let {
                                it.listAndRetryWhenDeviceNotRegistered(
                                    deviceManager = dataProvider.deviceManager,
                                    carConnectorFactory = dataProvider.carConnectorFactory,
                                    newAttempt = false
                                )
                            }
                            // The bookings store is updated before any booking screen is added.
                            dataProvider.bookings.updateFromList(bookingsResult.bookings)
                            (dataProvider.presenter as DvlaPresenter).apply {
                                setNavigationVisible(false)
                                // The booking comes from the fragment arguments; without one, a
                                // back press closes the popin instead of opening the detail.
                                if (booking != null) {
                                    selectBottomCategory(BottomBarable.Category.BOOKINGS)
                                    prepareBookingDetail()
                                    addFragment(BookingDetailNavigation.newInstance(booking, false), false)
                                    // The confirmation is added after the detail fragment, so it
                                    // sits on top of it.
                                    if (bookingModified != null) {
                                        addFragment(
                                            UpdateBookingConfirmFragment.newInstance(
                                                booking = booking,
                                                bookingModification = bookingModified
                                            ),
                                            false
                                        )
                                    }
                                } else {
                                    getActivity().onBackPressed()
                                }

                            }
                        } catch (throwable: Throwable) {
                            (dataProvider.presenter as DvlaPresenter).apply {
                                setNavigationVisible(false)
                                handleError(throwable)
                            }
                        }
                    }
                } else {
                    proxy.binding.dvlaEdittext.error =
                        proxy.binding.dvlaEdittext.context.getString(R.string.dvla_error)
                }
            }
        }
    }
}
