/*
 * Binds ListPaymentMethodItem entries, either saved cards or Google Pay, into item_card rows and
 * reports a tapped row to the ListCreditCardInteractionInterface passed in. Every view type
 * inflates the same ItemCardBinding layout, so the value from getViewType never changes which
 * holder is created.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.R
import com.briraren.app.databinding.ItemCardBinding
import com.briraren.app.ui.util.SimpleListAdapter

class ListCreditCardAdapter(
    context: Context,
    val interactionInterface: ListCreditCardInteractionInterface
) :
    SimpleListAdapter<ListPaymentMethodItem, ListCreditCardItemViewHolder>(
        context,
    ) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListCreditCardItemViewHolder {
        val view = ItemCardBinding.inflate(inflater, parent, false)
        return ListCreditCardItemViewHolder(view, interactionInterface)
    }

    override fun onBindViewHolder(holder: ListCreditCardItemViewHolder, position: Int) {
        with(holder) {
            val item = getItem(position)
            // Each item maps to a logo, an optional title and a subtitle. Google Pay gets its icon
            // and the authorize-payment string with no title. A card gets its brand icon, title
            // and masked code.
            item?.let { item ->
                val (logo, title, subtitle) = when (item) {
                    ListPaymentMethodItem.GooglePay -> Triple(
                        R.drawable.ic_google_pay,
                        null,
                        binding.root.context.getString(R.string.invoice_payment_authorize_payment_google_pay),
                    )

                    is ListPaymentMethodItem.Card -> Triple(
                        item.creditCard.brandIconRes,
                        item.creditCard.title,
                        item.creditCard.maskedCode,
                    )
                }

                binding.title.setText(title)
                // A null or blank title hides the view, so Google Pay rows show only the logo and
                // subtitle.
                binding.title.isVisible = !(title.isNullOrBlank())

                binding.subtitle.setText(subtitle)
                binding.logo.setImageResource(logo)

                binding.title.setTextColor(titleColor)

                // The listener is set again on each bind, which replaces the one left from the
                // row's previous item.
                binding.root.setOnClickListener {
                    interactionInterface.onPaymentMethodSelected(item)
                }
            }
        }
    }
}
