/*
 * Handles taps on the add-credit-card screen and picks deletion or saving by the action code given
 * at construction. Deletion works from the presenter's current card and the data provider's
 * bookings. A business card that the current booking or any listed booking refers to is refused
 * with an error banner. Any other business card needs a confirmation dialog, and a non-business
 * card is deleted at once. Saving reads the card view from the view proxy's binding and passes the
 * result to the presenter's saveCard.
 */
package app.addcreditcard

import android.view.View
import com.briraren.app.ui.view.VirtuoCreditCardView
import androidx.core.view.isVisible
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardDataProvider
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardPresenter
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardViewProxy
import com.virtuo.customer.R

/**
 * One listener instance serves one button: action 0 selects deletion, and any other value selects
 * saving.
 */
class AddCreditCardClickListener(
    val viewProxy: AddCreditCardViewProxy,
    val action: Int
) :
//region IMPLEMENTS
    View.OnClickListener
//endregion
{

//region METHODS
    override fun onClick(view: View) {
        when (action) {
            ACTION_DELETE_CARD -> {
                // Both casts assume this presenter and data provider type, and a different type
                // throws ClassCastException on tap.
                val presenter = viewProxy.presenter as AddCreditCardPresenter
                val dataProvider = presenter.dataProvider as AddCreditCardDataProvider
                // A business card can't be modified while a booking uses it
                val canModifyCard = if (presenter.creditCard?.isBusiness == true) {
                    // The booking checks use the card being deleted, presenter.creditCard.
                    // A null current card counts as not used by any booking,
                    // so the card can be modified.
                    val currentCard = presenter.creditCard
                    val isCurrentBookingCard = if (currentCard == null) {
                        false
                    } else {
                        // A missing current booking or booking card makes the left side null,
                        // which doesn't match a non-null card id.
                        dataProvider.bookings.currentBooking?.creditCard?.id == currentCard.id
                    }
                    if (!isCurrentBookingCard) {
                        val card = presenter.creditCard
                        // firstOrNull stops at the first booking whose card id matches, so one
                        // match is enough to block the change.
                        val isUsedByBooking = card != null &&
                            dataProvider.bookings.allBookings.firstOrNull { it.creditCard?.id == card.id } != null
                        !isUsedByBooking
                    } else {
                        false
                    }
                } else {
                    // A non-business card, and also a null current card, is never blocked by
                    // bookings.
                    true
                }
                if (canModifyCard) {
                    val card = presenter.creditCard
                    if (card?.isBusiness == true) {
                        // Only business cards ask for confirmation, and the dialog is stored on
                        // the presenter so the cancel callback can dismiss it.
                        val dialog = DialogUtil.getDialogConfirmation(
                            presenter,
                            presenter.context.getString(R.string.dialog_delete_business_card_title),
                            presenter.context.getString(R.string.dialog_delete_business_card_confirm),
                            presenter.context.getString(R.string.dialog_delete_business_card_cancel),
                            {
                                // Deletion starts only from the confirm callback, and
                                // updateBottomBar(true) runs before deleteCard, the same order as
                                // the direct path below.
                                presenter.updateBottomBar(true)
                                dataProvider.deleteCard(card.id)
                            },
                            { presenter.dialog?.dismiss() }
                        )
                        presenter.dialog = dialog
                        dialog.show()
                    } else {
                        presenter.updateBottomBar(true)
                        dataProvider.deleteCard(card?.id)
                    }
                } else {
                    presenter.showErrorBannerFromResource(R.string.business_profile_cannot_modify)
                }
            }
            else -> {
                // When the delete button is visible, saveCard gets a null card and only the name
                // taken from the card view.
                if (viewProxy.binding.deleteButton.isVisible) {
                    viewProxy.presenter.saveCard(
                        null,
                        viewProxy.binding.creditCardView.getCardName()
                    )
                } else {
                    // A new card is saved only if the form validates and the view returns a card;
                    // otherwise the tap does nothing.
                    if (VirtuoCreditCardView.isFormValid(viewProxy.binding.creditCardView))
                        viewProxy.binding.creditCardView.getCreditCard()?.let { virtuoCreditCard ->
                            viewProxy.presenter.saveCard(
                                virtuoCreditCard,
                                viewProxy.binding.creditCardView.getCardName()
                            )
                        }
                }
            }
        }
    }
//endregion

    companion object {
        /**
         * Any action value other than this one reaches the save branch.
         */
        private const val ACTION_DELETE_CARD = 0
    }
}
