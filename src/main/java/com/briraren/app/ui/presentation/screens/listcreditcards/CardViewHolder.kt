/*
 * Holds one saved-card row and handles a tap on it. The colors are resolved once per holder, and
 * the adapter reuses them on each bind. onCardClicked reads the presenter's current mode. It then
 * either updates the card through the data provider, or posts the card on the bus and leaves the
 * screen.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.bus.event.CreditCardUpdatedEvent
import com.briraren.app.databinding.ItemCardBinding
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsFragment.ListCardMode
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardViewHolder(
    val binding: ItemCardBinding,
    private val interactionInterface: ListCreditCardInteractionInterface,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These are resolved from the item view's context once at construction, so rebinding a
     * recycled holder needs no further resource lookups.
     */
    val normalTextColor = ContextCompat.getColor(itemView.context, R.color.catalinaGrey)
    val failingTextColor = ContextCompat
            .getColor(itemView.context, R.color.phoenix_content_highlight_destructive)
    val normalStrokeColor = ColorStateList
            .valueOf(ContextCompat.getColor(itemView.context, R.color.catalinaVeryLightPink))
    /**
     * The failing stroke reuses the failing text color, so a failing card's border and number
     * share one color.
     */
    val failingStrokeColor = ColorStateList.valueOf(failingTextColor)

    fun onCardClicked(element: ListCreditCardItem.Card) {
        val presenter = (interactionInterface as ListCreditCardsViewProxy).presenter as ListCreditCardsPresenter
        val creditCard = element.creditCard
        presenter.run {
            // Exactly one branch runs per tap. The two update modes keep the user on this screen
            // and show navigation again, while every other mode sends a bus event and goes back.
            when (mode) {
                is ListCardMode.UpdatePending -> {
                    presenter.setNavigationVisible(true)
                    (dataProvider as ListCreditCardsDataProvider).run {
                        val booking = bookings.getActiveBooking()
                        // With no active booking, the tap does nothing beyond showing navigation
                        // again.
                        if (booking != null) {
                            (this.presenter as ListCreditCardsPresenter).coroutineScope.launch(Dispatchers.Main) {
                                updateCardForPendingBooking(kotlin.jvm.internal.Ref.ObjectRef<com.briraren.app.core.model.server.Booking>().also { it.element = booking }, creditCard)
                            }
                        }
                    }
                }
                is ListCardMode.UpdateConfirmed -> {
                    presenter.setNavigationVisible(true)
                    (dataProvider as ListCreditCardsDataProvider).run {
                        updateCreditCard(creditCard.id, (mode as ListCardMode.UpdateConfirmed).bookingId)
                    }
                }
                // The membership screens take the card itself from the bus.
                is ListCardMode.SelectVirtuoPlusCard, is ListCardMode.ChangeVirtuoPlusCard -> {
                    rxBus.subject.onNext(creditCard)
                    activity.onBackPressed()
                }
                else -> {
                    rxBus.subject.onNext(CreditCardUpdatedEvent(creditCard))
                    activity.onBackPressed()
                }
            }
        }
    }
}
