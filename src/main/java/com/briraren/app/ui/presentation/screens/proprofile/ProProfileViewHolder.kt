/*
 * Binds each kind of profile row to its view binding, with one holder class for the company,
 * billing-address, payment-method and section-title items. Click listeners are attached once in
 * init and forward to ProProfileInteraction, so they stay valid when a holder is recycled. Each
 * bind casts the base item to the subtype its holder expects. The adapter must therefore pair
 * every item with the matching holder, or the cast throws ClassCastException.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ItemProProfileBillingAddressBinding
import com.briraren.app.databinding.ItemProProfileMyCompanyBinding
import com.briraren.app.databinding.ItemProProfilePaymentMethodBinding
import com.briraren.app.databinding.ItemProProfileTitleSectionBinding
import com.virtuo.customer.R

/**
 * T names the item kind, but bind takes the base type, so every subclass casts inside bind.
 */
abstract class ProProfileViewHolder<T: ProProfileAdapterItem>(viewBinding: ViewBinding): RecyclerView.ViewHolder(viewBinding.root) {

    abstract fun bind(item: ProProfileAdapterItem)

    class MyCompanyViewHolder(
        private val binding: ItemProProfileMyCompanyBinding,
        val interaction: ProProfileInteraction,
    ) : ProProfileViewHolder<ProProfileAdapterItem.MyCompanyBlock>(binding) {

        init {
            // The edit button and the whole row trigger the same action.
            binding.edit.setOnClickListener {
                interaction.onAddressClicked()
            }
            itemView.setOnClickListener {
                interaction.onAddressClicked()
            }
        }

        override fun bind(item: ProProfileAdapterItem) {
            item as ProProfileAdapterItem.MyCompanyBlock
            // Values arrive already defaulted to empty strings by the presenter, so no null
            // handling is needed here.
            binding.companyVAT.text = item.vat
            binding.companyName.text = item.companyName
        }

        companion object {
            const val viewType = 0
        }
    }

    class BillingAddressViewHolder(
        private val binding: ItemProProfileBillingAddressBinding,
        interaction: ProProfileInteraction,
    ) : ProProfileViewHolder<ProProfileAdapterItem.BillingAddressBlock>(binding) {

        init {
            // Both the edit button and the row call onBookingsClicked, which the presenter answers
            // by opening the address modification screen.
            binding.edit.setOnClickListener {
                interaction.onBookingsClicked()
            }
            itemView.setOnClickListener {
                interaction.onBookingsClicked()
            }
        }

        override fun bind(item: ProProfileAdapterItem) {
            item as ProProfileAdapterItem.BillingAddressBlock
            binding.addressLine1.text = item.businessAddress.streetAddressOrEmpty
            binding.addressLine2.text = item.businessAddress.cityLine
        }

        companion object {
            const val viewType = 0
        }
    }

    class PaymentMethodViewHolder(
        private val binding: ItemProProfilePaymentMethodBinding,
        interaction: ProProfileInteraction,
    ) : ProProfileViewHolder<ProProfileAdapterItem.PaymentMethodBlock>(binding) {

        init {
            // Change leads to the card screen in modification mode; delete runs the presenter's
            // removal path, including its booking check.
            binding.changePaymentMean.setOnClickListener {
                interaction.onRetry()
            }
            binding.deletePaymentMean.setOnClickListener {
                interaction.deleteBusinessProfile()
            }
        }

        override fun bind(item: ProProfileAdapterItem) {
            item as ProProfileAdapterItem.PaymentMethodBlock
            // A null card means the profile has no default card; the holder then shows the add
            // label, an empty subtitle, no logo and a hidden delete button.
            val card = item.creditCard
            with(binding) {
                // Logo, title, subtitle, button label and delete visibility are set in both
                // branches, because a recycled holder would otherwise keep the previous card's
                // values.
                if (card != null) {
                    paymentMeanTitle.setText(R.string.pro_profile_payment_method_block_card_label)
                    paymentMeanSubtitle.text = card.maskedCode
                    paymentMeanLogo.setImageResource(card.brandIconRes)
                    changePaymentMean.text = itemView.context.getString(R.string.pro_profile_payment_method_block_change_cta)
                    deletePaymentMean.visibility = View.VISIBLE
                } else {
                    paymentMeanLogo.setImageDrawable(null)
                    changePaymentMean.text = itemView.context.getString(R.string.pro_profile_payment_method_block_add_cta)
                    paymentMeanTitle.setText(R.string.pro_profile_payment_method_block_no_card_label)
                    paymentMeanSubtitle.text = ""
                    deletePaymentMean.visibility = View.GONE
                }
            }
        }

        companion object {
            const val viewType = 0
        }
    }

    class SectionTitleViewHolder(
        private val binding: ItemProProfileTitleSectionBinding
    ) : ProProfileViewHolder<ProProfileAdapterItem.SectionTitle>(binding) {

        override fun bind(item: ProProfileAdapterItem) {
            item as ProProfileAdapterItem.SectionTitle
            // The root view itself holds the text; the item carries only a string resource id,
            // which is resolved at bind time.
            binding.root.text = itemView.context.getString(item.headerStringRes)
        }

    }

}
