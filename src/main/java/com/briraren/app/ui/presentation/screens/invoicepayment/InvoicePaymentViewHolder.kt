/*
 * Binds the rows of the invoice payment list: a section title, the chosen payment method with a
 * button to change it, and an invoice with a link to view it. Each holder's bind takes the base
 * item type and casts it to its own subtype, so the adapter must hand each item to the holder
 * built for its kind or the cast throws. Clicks are passed on to the
 * InvoicePaymentInteractionInterface given to the constructor.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.R
import com.briraren.app.databinding.ItemInvoicePaymentInvoiceBlockBinding
import com.briraren.app.databinding.ItemInvoicePaymentPaymentInfoBinding
import com.briraren.app.databinding.ItemInvoicePaymentTitleSectionBinding

/**
 * T names the item subtype a holder shows, but bind still accepts the base type, so the cast
 * inside each bind is what enforces the match.
 */
abstract class InvoicePaymentViewHolder<T : InvoicePaymentAdapterItem>(
    binding: ViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: InvoicePaymentAdapterItem)

    class SectionTitleViewHolder(
        private val binding: ItemInvoicePaymentTitleSectionBinding,
    ) : InvoicePaymentViewHolder<InvoicePaymentAdapterItem.SectionTitle>(binding) {

        override fun bind(item: InvoicePaymentAdapterItem) {
            val sectionItem = item as InvoicePaymentAdapterItem.SectionTitle
            // The root view itself is the text view here, and the header is set from a string
            // resource id.
            binding.root.setText(sectionItem.headerStringRes)
        }
    }

    class PaymentViewHolder(
        private val binding: ItemInvoicePaymentPaymentInfoBinding,
        interactionInterface: InvoicePaymentInteractionInterface,
    ) : InvoicePaymentViewHolder<InvoicePaymentAdapterItem.PaymentBlock>(binding) {

        companion object {
            const val viewType: Int = 0
        }

        /**
         * The listener is set once when the holder is created, since opening card selection does
         * not depend on the bound item.
         */
        init {
            binding.changePaymentMethodCta.setOnClickListener {
                interactionInterface.openCardSelection()
            }
        }

        override fun bind(item: InvoicePaymentAdapterItem) {
            val paymentBlock = item as InvoicePaymentAdapterItem.PaymentBlock
            val context = itemView.context
            val (title, subtitle, logo) = when (paymentBlock) {
                is InvoicePaymentAdapterItem.PaymentBlock.Card -> {
                    val card = paymentBlock.card
                    // A null or blank title counts as no custom name, so a title of only spaces
                    // gives a null customName.
                    val customName = card.title.takeIf { it.isNullOrBlank().not() }
                    val displayName = card.maskedCode
                    val logoRes = card.brandIconRes
                    // Without a custom name, the display name is shown as the title alone
                    if (customName != null) {
                        Triple(customName, displayName, logoRes)
                    } else {
                        Triple(displayName, null, logoRes)
                    }
                }
                InvoicePaymentAdapterItem.PaymentBlock.GPay -> {
                    Triple(
                        context.getString(R.string.paymentMethodGPAY),
                        null,
                        R.drawable.ic_gpay,
                    )
                }
                // No payment method has no logo, so resource id 0 is passed on, which leaves the
                // logo view without an image.
                InvoicePaymentAdapterItem.PaymentBlock.None -> {
                    Triple(
                        context.getString(R.string.payment_method_title_none),
                        null,
                        0,
                    )
                }
            }

            // The button reads as select when no method is chosen yet, and as change for a card or
            // GPay.
            binding.changePaymentMethodCta.setText(
                context.getString(
                    if (paymentBlock is InvoicePaymentAdapterItem.PaymentBlock.None) {
                        R.string.paymentMethodSelect
                    } else {
                        R.string.paymentMethodChange
                    },
                ),
            )

            binding.paymentTitle.setText(title)
            binding.paymentSubtitle.text = subtitle
            // The subtitle is hidden when null, so a card without a custom name shows only its
            // masked code, and GPay and None show a title alone.
            binding.paymentSubtitle.isVisible = subtitle != null
            binding.paymentLogo.setImageResource(logo)
        }
    }

    class InvoiceViewHolder(
        private val binding: ItemInvoicePaymentInvoiceBlockBinding,
        private val interactionInterface: InvoicePaymentInteractionInterface,
    ) : InvoicePaymentViewHolder<InvoicePaymentAdapterItem.InvoiceBlock>(binding) {

        companion object {
            const val viewType: Int = 0
        }

        override fun bind(item: InvoicePaymentAdapterItem) {
            val sectionItem = item as InvoicePaymentAdapterItem.InvoiceBlock
            val invoice = sectionItem.invoice
            binding.invoiceLabel.setText(invoice.label)
            binding.invoiceReference.setText(invoice.reference)
            binding.invoiceRemainingAmount.setText(sectionItem.amountDue)
            // The listener is set again on every bind so that, after the view is recycled, it
            // opens the invoice of the current item.
            binding.seeInvoice.setOnClickListener { interactionInterface.openInvoice(invoice) }
        }
    }
}
