/*
 * Routes a click to one of three callbacks on the stored interaction, picked by the integer mode
 * fixed at construction. Mode 0 calls onCtaClick, mode 1 calls onRetry, and any other value calls
 * onCarSelected.
 */
package app.click.bookingmodification

import android.view.View
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationInteraction
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationViewInteraction

class BookingModificationClickListener(
    interaction: BookingModificationViewInteraction?,
    mCardMode: Int
) :
    View.OnClickListener {
    val _Interaction: BookingModificationInteraction?
    val mCardMode: Int
    override fun onClick(paramView: View) {
        when (mCardMode) {
            0 -> {
                run {
                    // The interaction must be non-null by the time of the click; the !! throws a
                    // NullPointerException otherwise.
                    _Interaction!!.onCtaClick()
                }
            }

            1 -> {
                run {
                    _Interaction!!.onRetry()
                }
            }

            else -> {
                // Any mode other than 0 or 1 ends up here, so 2 and -1 both select the car.
                run {
                    _Interaction!!.onCarSelected()
                }
            }
        }
    }

    init {
        _Interaction = interaction
        this.mCardMode = mCardMode
    }
}
