/*
 * Handles taps on the reopen car screen. Identifier 0 posts a ReOpenKeyEvent on the presenter's rx
 * bus subject for its subscribers, then leaves the screen. Any other value logs an analytics
 * event. It then replaces the screen with a lost item claim form if the configuration defines one,
 * or with the contact screen if not.
 */
package app.ui.reopencar

import android.view.View
import com.briraren.app.core.bus.event.ReOpenKeyEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.reopencar.ReopenDataProvider
import com.briraren.app.ui.presentation.screens.reopencar.ReopenPresenter
import com.briraren.app.ui.presentation.screens.reopencar.ReopenViewProxy

/**
 * identifier 0 asks to reopen the car with the key and goes back,
 * any other value opens a lost item claim or the contact screen.
 */
class ReopenClickListener(
    private val viewProxy: ReopenViewProxy,
    private val identifier: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (identifier) {
            0 -> {
                (viewProxy.presenter as ReopenPresenter).let { presenter ->
                    presenter.rxBus.subject.onNext(ReOpenKeyEvent())
                    // The event is emitted first, so it is already on the bus when the screen
                    // closes.
                    presenter.activity.onBackPressed()
                }
            }
            else -> {
                (viewProxy.presenter as ReopenPresenter).let { presenter ->
                    presenter.analyticsManager.value.trackEvent(AnalyticsEvent("Forgot something the car", "Forgot_Something_Car"))
                    (presenter.dataProvider as ReopenDataProvider).run {
                        // A null result means no lost item claim is configured, and that null
                        // decides which branch runs.
                        val lostItemClaim = configurationLoader.value.getClaim(Init.ClaimType.LOST_ITEM)
                        if (lostItemClaim != null) {
                            // The booking id is null when findCurrentBooking finds no booking, and
                            // the claim form is still created.
                            val newClaimFragment = CreateClaimFragment.newInstance(
                                lostItemClaim,
                                bookings.value.findCurrentBooking()?.id
                            )
                            presenter.replaceFragment(newClaimFragment, false, false)

                        } else {
                            // A second analytics event marks the fallback to support, so this path
                            // logs two events.
                            presenter.analyticsManager.value.trackEvent(AnalyticsEvent("Contact Support for Lost Items", "Contact_Support_for_Lost_Items"))
                            // The contact screen opens with a null first argument and the
                            // AFTER_RENTAL question context.
                            val contactFragment = ContactFragment.newInstance(null, false, Init.QuestionContextType.AFTER_RENTAL)
                            // This uses the same false flags as the claim branch.
                            presenter.replaceFragment(contactFragment, false, false)
                        }
                    }
                }
            }
        }
    }
}
