/*
 * Sends the booking modification through the provider's update booking manager and opens the next
 * screen on the presenter. The DVLA fragment opens when the response has dvlaPendingValidation set
 * and a start date more than four days away. Any other response opens the confirmation fragment,
 * with navigation hidden. Both paths re-enable the view's button first.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmFragment
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ConfirmModificationsAction(private val provider: UpdateBookingDataProvider) {

    suspend fun run(){
        // If this suspending call throws, run exits before the button is re-enabled or a screen is
        // opened.
        val responseModify = provider.updateBookingManager.createModificationRequest()
        // Check if uml is needed:
        val requireUML =
            responseModify.bookingmodification.dvlaPendingValidation == true &&
                    DateTime()
                        .plusDays(4)
                        .isBefore(responseModify.bookingmodification.startDate.withZone(
                            DateTimeZone.getDefault()))
        // The `== true` treats a null flag as false. Example: pending validation with a start ten
        // days ahead goes to the DVLA fragment, while a start three days ahead goes to
        // confirmation.
        if (requireUML){
            // redir to UML
            val presenter = provider.presenter as UpdateBookingPresenter
            val modifiedBooking = responseModify.bookingmodification
            (presenter.view as UpdateBookingViewProxy).binding.button.isEnabled = true
            presenter.addFragment(DvlaFragment.newInstance(presenter.booking, modifiedBooking), false)
        }else{
            // redir to confirmation screen
            val presenter = provider.presenter as UpdateBookingPresenter
            (presenter.view as UpdateBookingViewProxy).binding.button.isEnabled = true
            presenter.setNavigationVisible(false)
            presenter.addFragment(UpdateBookingConfirmFragment.newInstance(
                presenter.booking,
                responseModify.bookingmodification), false)
        }

    }
}
