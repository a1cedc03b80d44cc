/*
 * Handles the two choices on the short rental warning. Action 0 records a confirm event, calls
 * onBackPressed, then publishes ConfirmShortRentalEvent on the rx bus. Any other value records an
 * extend event and only calls onBackPressed.
 */
package z8

import android.view.View
import com.briraren.app.core.bus.event.ConfirmShortRentalEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.shortrentalwarning.ShortRentalWarningPresenter
import com.briraren.app.ui.presentation.screens.shortrentalwarning.ShortRentalWarningViewProxy

class ShortRentalWarningClickListener(val viewProxy: ShortRentalWarningViewProxy, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0 ->{
                (viewProxy.presenter as ShortRentalWarningPresenter).let {
                    it.analyticsManager.trackEvent(
                        AnalyticsEvent("confirm_booking_less_than_3_hours")
                    )
                    it.activity.onBackPressed()
                    // This is emitted after onBackPressed has returned. The extend branch emits
                    // nothing on the bus.
                    it.rxBus.subject.onNext(ConfirmShortRentalEvent())
                }
            }
            else ->(viewProxy.presenter as ShortRentalWarningPresenter).let {
                it.analyticsManager.trackEvent(
                    AnalyticsEvent("extend_booking_less_than_3_hours")
                )
                it.activity.onBackPressed()
            }
        }
    }
}
