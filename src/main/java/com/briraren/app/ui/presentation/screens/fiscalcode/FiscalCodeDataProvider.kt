/*
 * Sends a fiscal code update to the server and, on success, refreshes the cached user and booking
 * list before choosing where the screen goes next. Services and managers are looked up lazily from
 * an environment-level and a user-level Koin scope, and each scope is created on first use if
 * absent. Both methods read from the presenter, which must be a FiscalCodePresenter, for the slug,
 * the bookings passed in, the coroutine scope and navigation. On failure, the server's format
 * error codes show an inline message, and any other error goes to the presenter's generic handler.
 */
package com.briraren.app.ui.presentation.screens.fiscalcode

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.FiscalCodeUpdateRequest
import com.briraren.app.core.model.server.User
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.prepareBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmFragment
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

/**
 * DataProvider responsible for fetching data
 */
class FiscalCodeDataProvider : BaseDataProvider<FiscalCodeDef.IPresenter>(),
    FiscalCodeDef.IDataProvider
{
    // Resolved on first access, so no scope lookup happens until a property is used; the other
    // dependencies below follow the same pattern.
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<RestServiceProvider>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<DeviceManager>()
    }
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<UserManager>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<Bookings>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<CarConnectorFactory>()
    }

    // Returns the first fiscality of the cached user whose slug equals the presenter's slug, or
    // null when no user is cached, it has no fiscalities, or none match.
    fun findFiscality(): User.Fiscality? =
        userManager.user?.fiscalities?.firstOrNull {
            it.slug == (presenter as FiscalCodePresenter).fiscalCodeSlug
        }

    // Launches on the main dispatcher in the presenter's coroutine scope, so the view and fragment
    // calls that follow run on the main thread.
    fun sendFiscalCodeUpdate(request: FiscalCodeUpdateRequest) {
        (presenter as FiscalCodePresenter).coroutineScope.launch(Dispatchers.Main) {
            try {
                // A null response is turned into an exception by !! and is handled by the catch
                // block below like any other failure.
                val userResult: UserResult = restServiceProvider
                    .getService(UserService::class.java)
                    .updateFiscalCode(request)!!
                userManager.cacheUser(userResult)
                // Reloads bookings from the server and replaces the shared Bookings cache with
                // them before any navigation happens.
                val updatedUnreportedBookings = listAndRetryWhenDeviceNotRegistered(
                        deviceManager,
                        carConnectorFactory,
                        restServiceProvider.getService(BookingService::class.java)!!,
                        false
                    )
                bookings.updateFromList(updatedUnreportedBookings.bookings)
                val fiscalCodePresenter = presenter as FiscalCodePresenter
                fiscalCodePresenter.setNavigationVisible(false)
                val currentBooking = fiscalCodePresenter.booking
                // With a booking, the bookings tab is selected and its detail is pushed, then the
                // update confirmation is added on top when a second booking was also given.
                // Without a booking, as when opened through FiscalCodeFragment.newInstance, the
                // screen closes with a back press.
                if (currentBooking != null) {
                    fiscalCodePresenter.selectBottomCategory(BottomBarable.Category.BOOKINGS)
                    prepareBookingDetailNavigation()
                    fiscalCodePresenter.addFragment(
                        BookingDetailNavigation.newInstance(currentBooking, false),
                        false,
                    )
                    fiscalCodePresenter.otherBooking?.let { otherBooking ->
                        fiscalCodePresenter.addFragment(
                            UpdateBookingConfirmFragment.newInstance(
                                currentBooking,
                                otherBooking,
                            ),
                            false,
                        )
                    }
                } else {
                    fiscalCodePresenter.activity.onBackPressed()
                }
            } catch (ex: Throwable) {
                // Navigation is hidden on failure as well as on success.
                val fiscalCodePresenter = presenter as FiscalCodePresenter
                fiscalCodePresenter.setNavigationVisible(false)
                val apiException = ex.findApiException()
                // For example, error code 2 makes the view show the fiscal_code_format_error text,
                // while code 3 or an exception with no API error goes to handleError.
                if (apiException != null &&
                    apiException.errorCode != null &&
                    (apiException.errorCode == ERROR_CODE_1 ||
                        apiException.errorCode == ERROR_CODE_2)
                ) {
                    (fiscalCodePresenter.view as FiscalCodeViewProxy).setInError(
                        fiscalCodePresenter.context.getString(R.string.fiscal_code_format_error)
                    )
                } else {
                    fiscalCodePresenter.handleError(ex)
                }
            }
        }
    }

    companion object {
        /** Server error codes telling the fiscal code has a wrong format. */
        private const val ERROR_CODE_1 = "1"
        private const val ERROR_CODE_2 = "2"
    }
}
