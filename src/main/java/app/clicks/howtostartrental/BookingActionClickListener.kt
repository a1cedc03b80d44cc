/*
 * Handles the main action on the start-my-rental screen. The constructor flag picks between two
 * paths: contacting support because the car is late, or opening the key screen to connect the car.
 * Each path reaches the HowToStartMyRentalPresenter through the view proxy and logs its own
 * analytics event before it navigates.
 */
package app.clicks.howtostartrental

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalDataProvider
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalPresenter
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewProxy
import com.briraren.app.ui.presentation.screens.key.KeyFragment

class BookingActionClickListener(private val isCarLate: Boolean, private val viewProxy: HowToStartMyRentalViewProxy) : View.OnClickListener {

    override fun onClick(view: View) {
        if (isCarLate) {
            (viewProxy.presenter as HowToStartMyRentalPresenter).let {
                it.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_car_is_late_contact_cs"))
                val dataProvider = it.dataProvider as HowToStartMyRentalDataProvider
                // The event above has already been tracked, so when no question context type is
                // available the click ends here and no screen opens.
                val questionContextType = dataProvider.getQuestionContextType() ?: return
                val fragment = ContactFragment.newInstance(HelpUtil.getContactOptions(questionContextType, dataProvider.configurationLoader, it.booking), false, questionContextType)
                // The contact screen replaces the current one, whereas the connect path adds its
                // screen on top.
                it.replaceFragment(fragment, false, false)
            }
        } else {
            (viewProxy.presenter as HowToStartMyRentalPresenter).let {
                it.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_connect_car"))
                it.selectBottomCategory(BottomBarable.Category.BOOKINGS)
                it.addFragment(KeyFragment(), false)
            }
        }
    }

}
