/*
 * Loads the user's credit cards and hands them to the view as a list that always ends with one
 * blank entry. A coroutine in the fragment's lifecycle scope fetches the list from the credit card
 * service, saves it and then shows the stored other cards. On any exception it shows only the
 * blank entry. Creating the presenter starts the first load and subscribes to the bus, and
 * onDestroy clears that subscription.
 */
package com.briraren.app.ui.presentation.screens.cards

import androidx.lifecycle.LifecycleCoroutineScope
import app.cards.CardListUpdateConsumer
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.ui.presentation.presenter.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AnalyticsLoggerAnnotation(tag = "Profile Card List")
class CardsPresenter(
        provider: CardsDataProvider,
        view: CardsViewProxy,
        private val lifecycleScope: LifecycleCoroutineScope
) :
        BasePresenter<CardsDef.IDataProvider, CardsDef.IView>(provider, view),
        CardsDef.IPresenter {

    /**
     * Replaces the inherited coroutine scope with the fragment's lifecycle scope.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // Cleared before super so bus events stop reaching this presenter.
        disposables.clear()
        super.onDestroy()
    }

    init {
        loadCards()
        val rxBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<RxBus>() }
        // Each bus event goes to a consumer that holds this presenter, until onDestroy clears the
        // subscription.
        disposables.add(rxBus.subject.subscribe(CardListUpdateConsumer(this)))
    }

    fun loadCards() {
        // Set true before the request, and showCards sets it false again on both the success and
        // failure paths.
        setNavigationVisible(true)

        // The cast relies on the provider being a CardsDataProvider, which CardsFragment always
        // supplies.
        val provider = dataProvider as CardsDataProvider
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val response =
                        provider.restServiceProvider.getService(CreditCardService::class.java)
                                ?.list()

                // A null service, null response or null card list skips saving, so the cards
                // already stored are shown.
                response?.creditcards?.let { provider.creditCards.saveCards(it) }

                showCards(provider.creditCards.otherCards)
            } catch (exception: Exception) {
                // On failure the view still gets a list, holding only the add-card entry.
                showCards(emptyList())
            }
        }
    }

    fun showCards(cards: List<CreditCard>) {
        setNavigationVisible(false)

        val list = arrayListOf<CreditCard>()
        list.addAll(cards)

        // Trailing entry rendered as the "add card" row
        list.add(CreditCard())

        (view as CardsViewProxy).showCards(list)
    }
}
