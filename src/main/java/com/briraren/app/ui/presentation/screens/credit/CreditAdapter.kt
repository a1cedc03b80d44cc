/*
 * Shows a list of header and credit rows from a mutable elements list, picking the view type from
 * each element's sealed subclass. Credit rows get an icon from the credit type, an enabled or
 * disabled style from isActive, an amount, and a status text of one or more lines. That text is
 * built in the holder's StringBuilder, and bind and updateWithRedemptions both append to it.
 * Amounts are formatted by the interaction interface cast to CreditViewProxy.
 */
package com.briraren.app.ui.presentation.screens.credit

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ItemCreditBinding
import com.briraren.app.databinding.ItemCreditHeaderBinding
import com.virtuo.customer.R
import java.text.NumberFormat
import kotlin.math.round

/**
 * The interaction interface is handed to every credit holder, and bind code casts it to
 * CreditViewProxy, so it must be one.
 */
class CreditAdapter(context: Context, val interactionInterface: CreditAdapterInteractionInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Callers fill this list; the adapter only reads it by position.
     */
    val elements = ArrayList<CreditListElement>()

    override fun getItemViewType(position: Int): Int {
        return when (val element = elements[position]) {
            is CreditListElement.Header -> TYPE_HEADER
            is CreditListElement.Credit -> TYPE_CREDIT
        }
    }

    /**
     * Any view type other than TYPE_HEADER gets a credit holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(ItemCreditHeaderBinding.inflate(inflater, parent, false))
        } else {
            CreditViewHolder(ItemCreditBinding.inflate(inflater, parent, false), interactionInterface)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elements[position]

        // Holder and element types are both checked, so a mismatched pair binds nothing.
        if (holder is HeaderViewHolder && element is CreditListElement.Header) {
            holder.binding.root.setText(element.headerStringRes)

        } else if (holder is CreditViewHolder && element is CreditListElement.Credit) {
            with (holder.binding) {
                val credit = element.detail
                name.text = credit.label
                // Only "affiliation" and "sponsorship" have their own icons; every other type,
                // including unknown ones, shows the car icon.
                typeIcon.setImageResource(
                    when (credit.type) {
                        "affiliation" -> R.drawable.ic_gift
                        "sponsorship" -> R.drawable.ic_invite
                        else -> R.drawable.ic_car
                    }
                )
                typeIcon.isEnabled = element.isActive
                name.isEnabled = element.isActive
                expirationDate.isEnabled = element.isActive
                singleAmount.isEnabled = element.isActive

                // Holders are recycled and the builder is per holder, so it is emptied first;
                // otherwise text from the row bound before would stay.
                holder.builder.setLength(0)

                // Active credits show the remaining amount followed by an availability line and
                // their redemptions; inactive credits show the total amount.
                val formattedAmount =
                    if (element.isActive) {

                        name.setTextColor(holder.titleColor)
                        singleAmount.setTextColor(holder.highlightColor)

                        val formattedAmount = (holder.interactionInterface as CreditViewProxy).formatAmount(credit.remainingAmount, credit.currency)
                        // With no expiredAt, the no-expiration text is used instead of a date.
                        holder.builder.append(
                            credit.expiredAt?.let { deadline ->
                                holder.itemView.context.getString(
                                    R.string.credits_credit_available_until,
                                    DateUtil.formatShortDotDate(deadline)
                                )
                            } ?: holder.itemView.context.getString(R.string.credits_credit_no_expiration_date)
                        )

                        holder.updateWithRedemptions(element)

                        formattedAmount
                    } else {

                        name.setTextColor(holder.disabledTitleColor)
                        singleAmount.setTextColor(holder.disabledHighlightColor)

                        val formattedAmount = (holder.interactionInterface as CreditViewProxy).formatAmount(credit.totalAmount, credit.currency)

                        // An inactive credit with a nonzero balance and a past expiry gets an
                        // expired line followed by its redemptions.
                        if (credit.remainingAmount != 0 && credit.expiredAt?.isBeforeNow == true) {
                            holder.builder.append(
                                holder.itemView.context.getString(
                                    R.string.credits_credit_expired,
                                    DateUtil.formatShortDotDate(credit.expiredAt)
                                )
                            )

                            holder.updateWithRedemptions(element)

                        } else {

                            // Only the first redemption in list order is compared; if it equals
                            // the total, for example total 2000 with redemptions [2000], a single
                            // used line with the full amount replaces the list.
                            val redemption = credit.redemptions?.firstOrNull()
                            if (redemption == null || redemption.amount != credit.totalAmount) {

                                holder.updateWithRedemptions(element)

                            } else {
                                holder.builder.append(
                                    holder.itemView.context.getString(
                                        R.string.credits_credit_used,
                                        (holder.interactionInterface as CreditViewProxy).formatAmount(credit.totalAmount, credit.currency),
                                        DateUtil.formatShortDotDate(redemption.date)
                                    )
                                )

                            }

                        }

                        formattedAmount
                    }

                singleAmount.text = formattedAmount

                // This can be several lines, or empty when an inactive credit has no redemptions.
                expirationDate.text = holder.builder.toString()
            }

        }
    }

    override fun getItemCount(): Int = elements.size

    class HeaderViewHolder(val binding: ItemCreditHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class CreditViewHolder(val binding: ItemCreditBinding, val interactionInterface: CreditAdapterInteractionInterface) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Fraction digits are reset for each redemption in updateWithRedemptions, so these initial
         * values only last until the first one.
         */
        val numberFormat: NumberFormat = NumberFormat.getInstance().also {
            it.minimumFractionDigits = 2
            it.maximumFractionDigits = 2
        }
        /**
         * Colors are resolved once per holder from the item view's context rather than on every
         * bind.
         */
        val titleColor: Int = ContextCompat.getColor(itemView.context, R.color.phoenix_content_title)
        val disabledTitleColor: Int = ContextCompat.getColor(itemView.context, R.color.phoenix_cta_text_disabled)
        val highlightColor: Int = ContextCompat.getColor(itemView.context, R.color.phoenix_content_highlight)
        val disabledHighlightColor: Int = ContextCompat.getColor(itemView.context, R.color.phoenix_cta_text_disabled)

        val builder = StringBuilder()

        /**
         * Appends one used line per redemption, newest date first, each showing the redeemed
         * amount against the formatted total.
         */
        fun updateWithRedemptions(credit: CreditListElement.Credit) {
            credit.detail.redemptions?.sortedByDescending { it.date }?.forEach { redemption ->
                val amountValue = redemption.amount / 100f

                // Whole amounts are shown without decimals
                val decimals =
                    if (round(amountValue) == amountValue) 0
                    else 2
                // Amounts are divided by 100: 1200 gives 12.0, which equals its rounding and
                // prints without decimals, while 1250 gives 12.5 and prints two.
                numberFormat.maximumFractionDigits = decimals
                numberFormat.minimumFractionDigits = decimals

                // The newline goes before every entry whenever the builder already has text,
                // including the availability line.
                if (builder.isNotEmpty()) builder.append("\n")
                builder.append(
                    itemView.context.getString(
                        R.string.credits_credit_used,
                        "${numberFormat.format(amountValue)} / ${(interactionInterface as CreditViewProxy).formatAmount(credit.detail.totalAmount, credit.detail.currency)}",
                        DateUtil.formatShortDotDate(redemption.date)
                    )
                )
            }
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val TYPE_HEADER: Int = 1
        private const val TYPE_CREDIT: Int = 2
    }
}
