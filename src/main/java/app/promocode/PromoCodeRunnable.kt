/*
 * Runs one of two deferred actions for the update-booking confirmation screen. The payload must be
 * a DialogPromoCodeBinding for case 0 and a Throwable for every other index. Case 0 shows the
 * keyboard on the promo code field. Otherwise the bottom bar is updated with false and the error
 * is passed to the presenter.
 */
package app.promocode

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.DialogPromoCodeBinding
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmPresenter

class PromoCodeRunnable(
   val presenter: UpdateBookingConfirmPresenter,
   val payload: Any,
   val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                // Show keyboard
                presenter.activity!!.run {
                    AndroidUtil.showKeyboard(this, (payload as DialogPromoCodeBinding).promoCodeEdittext)
                }
            }
            else -> {
                presenter.updateBottomBar(false)
                presenter.handleError(payload as Throwable)
            }
        }
    }
}
