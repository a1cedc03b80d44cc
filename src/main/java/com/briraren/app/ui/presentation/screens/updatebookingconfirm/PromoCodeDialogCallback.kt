/*
 * Handles the promo-code dialog. The editor's validate action hides the keyboard, reads the
 * entered code and asks the presenter to lock the confirm screen. It then launches addPromoCode on
 * the presenter's lifecycle scope. A delayed post opens the keyboard on the field once the dialog
 * is bound.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import android.app.Dialog
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.databinding.DialogPromoCodeBinding
import com.briraren.app.ui.view.OnValidateActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wires the promo-code dialog. Submitting locks the UI, sends the code for the pending modification
 * and closes the dialog.
 */
class PromoCodeDialogCallback(
    private val presenter: UpdateBookingConfirmPresenter
) : DialogUtil.DialogBindingCallback<DialogPromoCodeBinding> {
    override fun bind(dialogViewBinding: DialogPromoCodeBinding, dialog: Dialog) {
        with(dialogViewBinding) {
            promoCodeEdittext.setOnEditorActionListener(
                OnValidateActionListener {
                    AndroidUtil.hideKeyboard(presenter.activity)

                    val promoCode = promoCodeEdittext.text.toString()
                    presenter.updateBottomBar(toggle = true)
                    (presenter.dataProvider as UpdateBookingConfirmDataProvider).let {
                        // The id sent is the pending modification's in BookingModification mode,
                        // and the original booking's id in any other mode.
                        val modificationId = (presenter.updateBookingMode as? UpdateBookingMode.BookingModification)
                            ?.bookingModification?.id ?: presenter.booking.id

                        (it.presenter as UpdateBookingConfirmPresenter).lifecycleCoroutineScope.launch(Dispatchers.Main) {
                            it.addPromoCode(
                                id = modificationId,
                                promoCode = promoCode
                            )
                        }
                    }
                    // launch only schedules the call, so the dialog closes before addPromoCode has
                    // finished.
                    dialog.dismiss()
                }
            )

            // Posting with a 300 ms delay shows the keyboard shortly after binding instead of
            // during it.
            presenter.handler.postDelayed({
                AndroidUtil.showKeyboard(presenter.activity, promoCodeEdittext)
            }, 300)
        }
    }
}
