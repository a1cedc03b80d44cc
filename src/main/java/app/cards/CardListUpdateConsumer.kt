/*
 * Reloads the cards through the presenter whenever the stream delivers a CardListUpdatedEvent,
 * while any other value is accepted and dropped without effect.
 */
package app.cards

import com.briraren.app.core.bus.event.CardListUpdatedEvent
import com.briraren.app.ui.presentation.screens.cards.CardsPresenter
import io.reactivex.functions.Consumer

public class CardListUpdateConsumer public constructor(
  private val presenter: CardsPresenter,
) : Consumer<Any> {
  public override fun accept(event: Any) {
    if (event is CardListUpdatedEvent) {
      val cardsPresenter = presenter
      cardsPresenter.loadCards()
    }
  }
}
