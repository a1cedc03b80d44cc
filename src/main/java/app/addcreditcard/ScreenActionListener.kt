/*
 * Routes toolbar close taps and pull-to-refresh for many screens through one listener object. The
 * constructor pairs a view proxy with an integer index, and onMenuItemClick switches on that index
 * to cast the proxy to the matching screen type, fetch its presenter, and run that screen's close
 * behaviour. Most branches just call the activity's onBackPressed. Others navigate to a bottom-bar
 * category, clear search state, log, track an analytics event, or show an identity give-up
 * fragment first. The index and the proxy type must agree, because each branch uses an unchecked
 * Kotlin cast that throws ClassCastException on a mismatch.
 */
package app.addcreditcard

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.resetDocumentFlow
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardPresenter
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardViewProxy
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversViewProxy
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactPresenter
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactViewProxy
import com.briraren.app.ui.presentation.screens.addpromocode.AddPromoCodeViewProxy
import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaViewProxy
import com.briraren.app.ui.presentation.screens.allaboutmytesladetail.AllAboutMyTeslaDetailViewProxy
import com.briraren.app.ui.presentation.screens.bluetoothactivation.BluetoothActivationViewProxy
import com.briraren.app.ui.presentation.screens.bluetoothactivationandroid13.BluetoothActivationAndroid13ViewProxy
import com.briraren.app.ui.presentation.screens.bluetoothauthorization.BluetoothAuthorizationViewProxy
import com.briraren.app.ui.presentation.screens.bookingcancel.BookingCancelPresenter
import com.briraren.app.ui.presentation.screens.bookingcancel.BookingCancelViewProxy
import com.briraren.app.ui.presentation.screens.bookinggiveup.BookingGiveUpPresenter
import com.briraren.app.ui.presentation.screens.bookinggiveup.BookingGiveUpViewProxy
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingViewProxy
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationPresenter
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationViewProxy
import com.briraren.app.ui.presentation.screens.bookingmodifymileage.BookingModifyMileageViewProxy
import com.briraren.app.ui.presentation.screens.bookingmodifyquotation.BookingModifyQuotationViewProxy
import com.briraren.app.ui.presentation.screens.bookings.BookingsPresenter
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewProxy
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessPresenter
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessViewProxy
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampDataProvider
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampPresenter
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampViewProxy
import com.briraren.app.ui.presentation.screens.camerapermissiondenied.CameraPermissionDeniedPresenter
import com.briraren.app.ui.presentation.screens.camerapermissiondenied.CameraPermissionDeniedViewProxy
import com.briraren.app.ui.presentation.screens.cardocuments.CarDocumentsViewProxy
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarViewProxy
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDataProvider
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaPresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaViewProxy
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorPresenter
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorViewProxy
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationPresenter
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationViewProxy
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfieDataProvider
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfiePresenter
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfieViewProxy
import com.briraren.app.ui.presentation.screens.completeaccountvoucher.CompleteAccountVoucherViewProxy
import com.briraren.app.ui.presentation.screens.completeaddress.CompleteAddressViewProxy
import com.briraren.app.ui.presentation.screens.ralrotec.RalroTecViewProxy
import com.briraren.app.ui.presentation.screens.confirmcardchange.ConfirmCardChangeViewProxy
import com.briraren.app.ui.presentation.screens.contractlist.ContractListViewProxy
import com.briraren.app.ui.presentation.screens.identitygiveup.IdentityGiveUpFragment
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/**
 * Shared toolbar close handler for many screens; [screenIndex] selects the screen
 * that [proxy] belongs to. Pull-to-refresh is only used by the bookings screen.
 */
class ScreenActionListener(
    @JvmField val proxy: BaseViewProxy<*>,
    @JvmField val screenIndex: Int
) : Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Ignores screenIndex and always casts the proxy to BookingsViewProxy, so a pull-to-refresh on
     * any other proxy throws ClassCastException. It reloads with the presenter's currentFilter, so
     * the refresh keeps whichever filter is active instead of picking a new one.
     */
    override fun onRefresh() {
        val screen = proxy as BookingsViewProxy
        (screen.getPresenter() as BookingsPresenter).let { it.refreshFilter(it.currentFilter) }
    }

    /**
     * Returns true only when the tapped item is R.id.action_close, which tells the toolbar the
     * click was consumed; any other item id returns false so it can be handled elsewhere. The
     * branch is picked by screenIndex before the item id is checked, so the proxy cast runs, and
     * can throw, even for items that are then ignored.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (screenIndex) {
            0 -> {
                // Unlike the plain back-press branches, this screen's own presenter decides how to
                // close through closeScreen.
                val screen = proxy as AddCreditCardViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as AddCreditCardPresenter).closeScreen()
                    true
                } else {
                    false
                }
            }
            1 -> {
                // Only getActivity is needed here, so the presenter is cast to BasePresenter with
                // star projections instead of a screen-specific type; the same pattern repeats in
                // the other plain back-press branches.
                val screen = proxy as AdditionalDriversViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            2 -> {
                // Uses the concrete AddManualContactPresenter, yet its close action is still just
                // the activity's back press.
                val screen = proxy as AddManualContactViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as AddManualContactPresenter).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            3 -> {
                val screen = proxy as AddPromoCodeViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            4 -> {
                val screen = proxy as AllAboutMyTeslaViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            5 -> {
                val screen = proxy as AllAboutMyTeslaDetailViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            6 -> {
                val screen = proxy as BluetoothActivationViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            7 -> {
                val screen = proxy as BluetoothActivationAndroid13ViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            8 -> {
                val screen = proxy as BluetoothAuthorizationViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            9 -> {
                val screen = proxy as BookingCancelViewProxy
                // The presenter is cast to its own type, but like the generic branches it only
                // triggers getActivity().onBackPressed().
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BookingCancelPresenter).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            10 -> {
                val screen = proxy as BookingGiveUpViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BookingGiveUpPresenter).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            11 -> {
                val screen = proxy as UpdateBookingViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            12 -> {
                val screen = proxy as BookingModificationViewProxy
                if (item.itemId == R.id.action_close) {
                    // isNative is set to false on the presenter before the back press is
                    // dispatched, so anything that reads it while handling that back press sees
                    // false; swapping these two steps would change what it sees.
                    val presenter = screen.getPresenter() as BookingModificationPresenter
                    presenter.isNative = false
                    presenter.getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            13 -> {
                // Indexes 13, 14, 19, 20 and 25 to 28 all share this plain back-press close,
                // differing only in the proxy type they require.
                val screen = proxy as BookingModifyMileageViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            14 -> {
                val screen = proxy as BookingModifyQuotationViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            // Index 16 closes by switching to the PROFILE bottom-bar category instead of going
            // back.
            16 -> {
                val screen = proxy as BusinessInvitationSuccessViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BusinessInvitationSuccessPresenter)
                        .navigateToCategory(BottomBarable.Category.PROFILE)
                    true
                } else {
                    false
                }
            }
            17 -> {
                val screen = proxy as CalendarRevampViewProxy
                if (item.itemId == R.id.action_close) {
                    val presenter = screen.getPresenter() as CalendarRevampPresenter
                    // In CreateBooking mode the close leaves the flow entirely: search results are
                    // cleared and the app jumps to the MAKE_RESERVATION category; any other
                    // calendar mode just goes back one step.
                    if (presenter.calendarMode is CalendarNavigation.CalendarMode.CreateBooking) {
                        val dataProvider = presenter.dataProvider as CalendarRevampDataProvider
                        VLog.logClassName
                        // The breadcrumb is written before the clear, so a crash inside
                        // clearResult is preceded by this message in the crash log.
                        CrashlyticsUtil.log("CalendarRevamp - Clean Search values before closing screen")
                        // Clearing runs before navigateToCategory, so the search manager is
                        // already empty when the MAKE_RESERVATION category is shown.
                        dataProvider.searchManager.clearResult()
                        presenter.navigateToCategory(BottomBarable.Category.MAKE_RESERVATION)
                    } else {
                        presenter.getActivity().onBackPressed()
                    }
                    // Returns true in both calendar modes, since the close item was handled either
                    // way.
                    true
                } else {
                    false
                }
            }
            18 -> {
                val screen = proxy as CameraPermissionDeniedViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as CameraPermissionDeniedPresenter).popBackStack(2)
                    true
                } else {
                    false
                }
            }
            19 -> {
                val screen = proxy as CarDocumentsViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            20 -> {
                val screen = proxy as ChargeMyCarViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            21 -> {
                val screen = proxy as ZallaRaViewProxy
                if (item.itemId == R.id.action_close) {
                    val presenter = screen.getPresenter() as ZallaRaPresenter
                    // With identity complete, resetDocumentFlow is tried first and a back press is
                    // only the fallback when it returns false; with identity incomplete, the
                    // give-up fragment is shown instead of leaving.
                    if ((presenter.dataProvider as ZallaRaDataProvider).isIdentityComplete()) {
                        if (!NavigationUtil.resetDocumentFlow(presenter.getActivity())) {
                            // Reached only when identity is complete and resetDocumentFlow
                            // returned false.
                            presenter.getActivity().onBackPressed()
                        }
                    } else {
                        // A new IdentityGiveUpFragment instance is created on every close tap.
                        presenter.showFragment(IdentityGiveUpFragment(), false)
                    }
                    true
                } else {
                    false
                }
            }
            22 -> {
                val screen = proxy as FenvaTorViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as FenvaTorPresenter).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            23 -> {
                val screen = proxy as ChooseLocationViewProxy
                if (item.itemId == R.id.action_close) {
                    val presenter = screen.getPresenter() as ChooseLocationPresenter
                    val manager: AnalyticsManager = presenter.getAnalyticsManager()
                    // The analytics event is tracked before navigation, so it is recorded even
                    // though the user leaves the screen right after.
                    manager.track(AnalyticsEvent("booking_stop_process_delivery_pickup"))
                    // Closing here returns to the MAKE_RESERVATION category instead of the
                    // previous screen.
                    presenter.navigateToCategory(BottomBarable.Category.MAKE_RESERVATION)
                    true
                } else {
                    false
                }
            }
            24 -> {
                val screen = proxy as ChooseTakeSelfieViewProxy
                if (item.itemId == R.id.action_close) {
                    val presenter = screen.getPresenter() as ChooseTakeSelfiePresenter
                    // The test is the reverse of index 21: pending documents lead to the give-up
                    // fragment, and with nothing pending the document flow reset is tried before
                    // falling back to a back press.
                    if ((presenter.dataProvider as ChooseTakeSelfieDataProvider).identityManager
                            .hasDocumentsPending()
                    ) {
                        presenter.showFragment(IdentityGiveUpFragment(), false)
                    } else if (!NavigationUtil.resetDocumentFlow(presenter.getActivity())) {
                        presenter.getActivity().onBackPressed()
                    }
                    true
                } else {
                    false
                }
            }
            25 -> {
                val screen = proxy as CompleteAccountVoucherViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            26 -> {
                val screen = proxy as CompleteAddressViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            27 -> {
                // Plain back-press close, the same as indexes 1 and 3.
                val screen = proxy as RalroTecViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            28 -> {
                val screen = proxy as ConfirmCardChangeViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
            else -> {
                // Every index not matched above falls through to this branch, so the cast to
                // ContractListViewProxy is the one attempted for any unlisted value, and a proxy
                // of another type throws here.
                val screen = proxy as ContractListViewProxy
                if (item.itemId == R.id.action_close) {
                    (screen.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                    true
                } else {
                    false
                }
            }
        }
    }
}
