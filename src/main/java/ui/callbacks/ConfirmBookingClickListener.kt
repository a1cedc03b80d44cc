/*
 * Handles the clicks on the confirm-booking screen, with one listener per button chosen by index.
 * Each branch reaches the ConfirmBookingPresenter through the view proxy. Depending on the button,
 * it opens a deposit-info dialog, starts adding a card, opens the promo-code screen, opens a help
 * theme, or opens the travel-reason screen. Only branch 0 reads the data provider.
 */
package ui.callbacks

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.addpromocode.AddPromoCodeFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingDataProvider
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPresenter
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingViewProxy
import com.briraren.app.ui.presentation.screens.depositmoreinfo.DepositMoreInfoFragment
import com.briraren.app.ui.presentation.screens.helptheme.HelpThemeFragment

class ConfirmBookingClickListener(private val viewProxy: ConfirmBookingViewProxy, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws ClassCastException when the proxy holds another presenter type, and
        // every branch relies on it.
        val presenter = viewProxy.presenter as ConfirmBookingPresenter
        // index tells which button of the screen this listener is bound to
        when (index) {
            0 -> {
                val fragment = presenter.currentFragment?.asFragment()
                // The dialog goes into the current fragment's child manager. When there is no
                // current fragment, or it is not a BaseFragment, the click does nothing.
                val childFragmentManager = (fragment as? BaseFragment)?.childFragmentManager
                if (childFragmentManager != null) {
                    var date: String? = null
                    val dataProvider = presenter.dataProvider as ConfirmBookingDataProvider
                    // When the deposit date is already past, date stays null, so the dialog still
                    // opens but gets "param_date" mapped to null.
                    if (!dataProvider.getDepositDate().isBeforeNow()) {
                        date = DateUtil.formatDayMonthNameTime(dataProvider.getDepositDate(), presenter.context)
                    }
                    val bundle = bundleOf("param_date" to date)
                    val dialogFragment = DepositMoreInfoFragment().also { f -> f.arguments = bundle;}
                    dialogFragment.show(childFragmentManager, "DEPOSIT")
                }
            }
            1 -> {
                presenter.addPaymentCard()
            }
            2 -> {
                val activity = presenter.getActivity()
                if (activity is ContainerActivity) {
                    // Only a ContainerActivity can host the promo-code fragment; under any other
                    // activity the click is ignored.
                    activity.showFragment(AddPromoCodeFragment())
                }
            }
            3 -> {
                // The analytics event is sent before the help screen is added, so it is logged
                // even if adding fails.
                presenter.analyticsManager.trackEvent(AnalyticsEvent("Failed payment on pending booking", "Failed_Payment_On_Pending_Booking", "booking screen"))
                presenter.addFragment(HelpThemeFragment.newInstanceForThemeCode(
                        questionThemeCode = "validation",
                        questionCode = "means-of-payment"
                ), false)
            }
            else -> {
                // Any index outside 0 to 3 lands here and opens the travel-reason screen, passing
                // false.
                presenter.showTravelReasonScreen(false)
            }
        }
    }
}
