/*
 * Fills the subscription summary screen and routes its taps back to the presenter. It shows the
 * price, the end date of the commitment period, a sentence agreeing to the legal documents, and
 * one chip per document. It also shows the chosen card, and the subscribe button either confirms
 * or asks for a payment method. Both showSubscriptionSummary and showCreditCard set the subscribe
 * button's text, so the one called last decides what it says. showLoading only enables or disables
 * the button and leaves its click listener as it was.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscription

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.FragmentVirtuoPlusSubscriptionBinding
import com.briraren.app.databinding.ItemLegalDocumentBinding
import com.briraren.app.ui.presentation.screens.virtuoplus.subscription.VirtuoPlusSubscriptionDef.IPresenter
import com.briraren.app.ui.presentation.screens.virtuoplus.subscription.VirtuoPlusSubscriptionDef.IView
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.emphasize
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.joda.time.DateTime

class VirtuoPlusSubscriptionViewProxy(viewBinding: FragmentVirtuoPlusSubscriptionBinding) : BaseViewProxy<IPresenter>(viewBinding), IView {

    val binding: FragmentVirtuoPlusSubscriptionBinding = viewBinding

    init {
        // Every menu item click goes to the help action and returns true, which marks the click as
        // handled.
        binding.toolbar.setOnMenuItemClickListener {
            presenter.onHelpClicked()
            true
        }
        binding.priceTextview.text = DateUtil.formatDate(DateTime(), context)
    }

    override fun showCreditCard(card: CreditCard?, virtuoPlusSubscriptionPrice: String) {
        // A null card hides the card row, and the button below is then bound to adding a card.
        binding.creditCardItem.root.visibility = if (card != null) View.VISIBLE else View.GONE
        // Each branch ends in a listener, and that listener becomes the button's only click
        // listener, replacing any listener set by an earlier call.
        val clickListener = if (card != null) {
            binding.creditCardItem.cardTextview.setCompoundDrawablesWithIntrinsicBounds(
                    if (card.isBusiness == true) R.drawable.ic_card_business else card.cardIconRes(), 0, 0, 0
            )
            binding.creditCardItem.cardTextview.text = card.displayName()
            val holderName = card.holderName ?: ""
            // A business card shows the holder name, a space and the pro suffix. If the holder
            // name is null, the text is just a space followed by the suffix.
            binding.creditCardItem.cardNameTextview.text =
                    if (card.isBusiness == true) holderName.plus(' ').plus(context.getString(R.string.card_name_pro)) else holderName
            binding.creditCardItem.root.setOnClickListener { presenter.onChangeCardClicked() }
            binding.subscribeButton.text = context.getString(R.string.virtuo_plus_summary_confirmation_call_to_action, virtuoPlusSubscriptionPrice)
            View.OnClickListener { presenter.onConfirmClicked() }
        } else {
            binding.subscribeButton.text = context.getString(R.string.virtuo_plus_summary_add_payment_method)
            View.OnClickListener { presenter.onAddCardClicked() }
        }
        binding.subscribeButton.setOnClickListener(clickListener)
    }

    override fun showLoading(isLoading: Boolean) {
        // The button stays disabled until loading ends, so taps on its current listener are
        // ignored in the meantime.
        binding.subscribeButton.isEnabled = !isLoading
    }

    fun showSubscriptionSummary(
            virtuoPlusSubscriptionPrice: String,
            commitmentMonths: Int,
            legalDocuments: List<Init.LegalDocumentItem>
    ) {
        binding.subtitleTextview.text = virtuoPlusSubscriptionPrice
        val now = DateTime()
        // Joda adds calendar months to today's date. For example, 12 months gives the same day
        // next year, and a month that is too short is clamped, so 31 January plus 1 month gives
        // the last day of February.
        val date = DateUtil.formatShortDate(now.plusMonths(commitmentMonths))
        binding.titleTextview.text = context.getString(R.string.virtuo_plus_summary_commitment_period, commitmentMonths, date)
        binding.subscribeButton.text = context.getString(R.string.virtuo_plus_summary_confirmation_call_to_action, virtuoPlusSubscriptionPrice)
        // "A, B & C" when there are several documents
        val documentList = if (legalDocuments.size > 1) {
            // joinToString uses ", " as its default separator, so three titles A, B and C become
            // "A, B & C".
            legalDocuments.dropLast(1).joinToString(transform = Init.LegalDocumentItem::title) +
                    " & " + legalDocuments.last().title
        } else {
            // A single document gives its own title, and an empty list gives an empty string.
            legalDocuments.firstOrNull()?.title ?: ""
        }
        val emphasizeText = VirtuoEmphasizeText.from(binding.termsTextview.context)
        emphasizeText.setFormattedResource(R.string.subscription_legal_documents_agreement, emphasize(documentList))
        emphasizeText.setBoldTypeface(ResourcesCompat.getFont(binding.termsTextview.context, R.font.medium))
        emphasizeText.applyTo(binding.termsTextview)
        // Clearing the group first stops the chips from doubling when the summary is shown again.
        binding.chipGroup.removeAllViews()
        val inflater = LayoutInflater.from(binding.chipGroup.context)
        legalDocuments.forEach { document ->
            val chipBinding = ItemLegalDocumentBinding.inflate(inflater, binding.chipGroup, true)
            with (chipBinding.documentTextview) {
                setText(document.title)
                setOnClickListener { presenter.onLegalDocumentClicked(document) }
            }
        }
    }
}
