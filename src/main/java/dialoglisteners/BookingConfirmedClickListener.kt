/*
 * Handles the buttons of the push-suggestion dialog on the booking-confirmed modal. Kind 0 logs a
 * yes and requests notification permission; any other kind logs a no and dismisses the bottom
 * sheet.
 */
package dialoglisteners

import android.content.DialogInterface
import com.briraren.app.ui.presentation.screens.bookingconfirmedmodal.BookingConfirmedModalPresenter

class BookingConfirmedClickListener(
    val presenter: BookingConfirmedModalPresenter,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                // A null booking id is tracked as an empty string.
                presenter.analyticsManager.trackPushSuggestionAnswer(presenter.getBookingId() ?: "", true)
                // isDismissed becomes true only when no rationale is due, and it is set before the
                // request is made.
                presenter.isDismissed = !presenter.permissionHelper.shouldShowNotificationRationale(presenter.activity)
                // The request code is the class's simple-name hash masked to its low 16 bits, so
                // it stays in 0..65535.
                presenter.permissionHelper.requestPermissions(presenter.activity, listOf("android.permission.POST_NOTIFICATIONS"), BookingConfirmedModalPresenter::class.java.simpleName.hashCode() and 0xffff)
            }
            else -> {
                presenter.analyticsManager.trackPushSuggestionAnswer(presenter.getBookingId() ?: "", false)
                presenter.onDismiss(presenter.bottomSheet.dialog)
            }
        }
    }
}
