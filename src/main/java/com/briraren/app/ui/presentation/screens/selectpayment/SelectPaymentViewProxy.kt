/*
 * Binds the pay-invoice screen: the toolbar scan action, the new-card form and the pay button call
 * into the presenter, and an inner adapter lists the saved cards. A new-card payment checks the
 * form, disables the bar, logs two events and hands the card to the data provider, charging the
 * invoice the presenter picks. Tapping a saved-card row calls the presenter's onCardSelected
 * instead.
 */
package com.briraren.app.ui.presentation.screens.selectpayment

import com.briraren.app.ui.presentation.screens.invoicepayment.UnpaidInvoiceAnalytics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.databinding.FragmentSelectPaymentBinding
import com.briraren.app.databinding.ItemCardBinding
import com.briraren.app.ui.view.VirtuoCreditCardView
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SelectPaymentViewProxy(viewBinding: FragmentSelectPaymentBinding) :
    BaseViewProxy<SelectPaymentPresenter>(viewBinding), SelectPaymentDef.IView {

    val binding = viewBinding

    init {
        with(binding) {
            // Only the scan_card item is consumed, by returning true; any other item returns false
            // so it is handled elsewhere.
            matToolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.scan_card -> {
                        presenter.scanCard()
                        true
                    }
                    else -> false
                }
            }
            creditCardView.cardNameInputView.isVisible = false
            // The listener only ever enables the button, and a false callback leaves it as it is,
            // which is why payWithNewCard checks the form again before paying.
            creditCardView.setOnCreditCardValidListener {
                if (it) {
                    payInvoice.isEnabled = true
                }
            }
            payInvoice.setOnClickListener {
                payWithNewCard()
            }

        }
    }

    /**
     * An invalid form or a null card returns before the bar is touched. After that the bar is
     * disabled before the invoice lookup, and each event builds its own payload.
     */
    fun payWithNewCard() {

        if (!VirtuoCreditCardView.isFormValid(binding.creditCardView))
            return

        binding.creditCardView.getCreditCard()?.let { creditCard ->

            val selectPaymentPresenter = presenter as SelectPaymentPresenter
            selectPaymentPresenter.updateBottomBar(true)
            // Here invoice is the invoice id, not the Invoice object.
            selectPaymentPresenter.findUnpaidInvoice()?.id?.let { invoice ->
                selectPaymentPresenter.analyticsManager.trackEvent(
                    AnalyticsEvent(
                        "invoice_use_new_card",
                        firebaseExtra = selectPaymentPresenter.buildUnpaidInvoiceAnalytics().toBundle()
                    )
                )
                selectPaymentPresenter.analyticsManager.trackEvent(
                    AnalyticsEvent(
                        "invoice_pay_intent",
                        firebaseExtra = selectPaymentPresenter.buildUnpaidInvoiceAnalytics().toBundle()
                    )
                )

                (selectPaymentPresenter.dataProvider as SelectPaymentDataProvider).payWithNewCard(invoice, creditCard)
            }
        }
    }

    /**
     * The adapter is inner so it can use the proxy's context and presenter; the presenter's init
     * creates it.
     */
    inner class CardsAdapter(private val cards: ArrayList<CreditCard>) :
        RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            val binding = ItemCardBinding.inflate(inflater, parent, false)
            return CardViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return cards.size
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val card = holder.binding
            val cardData = cards[position]

            // Business cards show the business icon and a pro suffix in place of the brand icon.
            val icon = if (cardData.isBusiness) R.drawable.ic_card_business else cardData.brandIconRes
            card.cardTextview.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            card.cardTextview.text = cardData.maskedCode

            // A null title becomes "", so a business card without a title shows only a space
            // followed by the pro label.
            var cardName = cardData.title.orEmpty()
            if (cardData.isBusiness) {
                cardName = "$cardName ${context.getString(R.string.card_name_pro)}"
            }
            card.cardNameTextview.text = cardName
            // Colours, font and stroke are set on every bind, which resets anything left on a
            // recycled row.
            card.cardNameTextview.setTextColor(ContextCompat.getColor(context, R.color.catalinaJumbo))


            card.cardTextview.setTextColor(ContextCompat.getColor(context, R.color.catalinaJumbo))
            card.cardTextview.typeface = ResourcesCompat.getFont(context, R.font.regular)

            card.root.strokeColor = ContextCompat.getColor(context, R.color.veryLightPink)

            // The listener is set again on each bind, so a recycled holder always passes the card
            // now at its position.
            holder.itemView.setOnClickListener {
                (presenter as SelectPaymentPresenter).onCardSelected(cardData)
            }
        }

        inner class CardViewHolder(viewBinding: ItemCardBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {

            val binding = viewBinding
        }
    }
}
