/*
 * Handles clicks on the update-booking confirmation screen, choosing the action by the index given
 * at construction. Index 0 calls the presenter's updateBottomBar(true) and then asks its data
 * provider to confirm the change; every other index opens a promo-code dialog whose callback gets
 * the presenter.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import android.view.View
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.databinding.DialogPromoCodeBinding

class UpdateBookingConfirmClickListener(val proxy: UpdateBookingConfirmViewProxy, val index: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val presenter = (proxy.presenter as UpdateBookingConfirmPresenter)
                presenter.updateBottomBar(true)
                // Both subclasses of the sealed UpdateBookingMode are covered, so no else branch
                // is needed; an extension sends the booking id with the quotation's end and
                // package distance.
                when (val mode = presenter.updateBookingMode) {
                    is UpdateBookingMode.BookingExtension -> {
                        presenter.dataProvider.confirmExtension(
                            presenter.booking.bookingId,
                            mode.quotation.to,
                            mode.quotation.packageDistance
                        )
                    }
                    is UpdateBookingMode.BookingModification -> {
                        presenter.dataProvider.confirmModification(
                            mode.bookingModification,
                            presenter.booking
                        )
                    }
                }
            }
            else -> {
                val presenter = (proxy.presenter as UpdateBookingConfirmPresenter)
                DialogUtil.createBindingDialog(
                    presenter.activity!!,
                    DialogPromoCodeBinding::class.java,
                    PromoCodeDialogCallback(presenter),
                    true
                ).show()
            }
        }
    }
}
