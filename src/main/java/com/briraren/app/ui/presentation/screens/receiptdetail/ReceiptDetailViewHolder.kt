/*
 * Binds the three kinds of receipt-detail rows: a nested list of charges, a payment summary and a
 * travel reason. Each holder casts the incoming ReceiptDetailAdapterItem to its own item type
 * inside bind, so the parent adapter must pair every item with the matching holder. The charges
 * holder hands its list to a nested ReceiptDetailChargesAdapter. The payment holder derives paid,
 * voucher and company flags from the booking, then uses them to choose badge text, the card logo
 * and which views are visible.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment
import com.briraren.app.databinding.ItemReceiptDetailChargesListBinding
import com.briraren.app.databinding.ItemReceiptDetailPaymentInfoBinding
import com.briraren.app.databinding.ItemReceiptDetailTravelReasonBinding
import com.briraren.app.ui.presentation.screens.receiptdetail.charges.ReceiptDetailChargesAdapter
import com.virtuo.customer.R

abstract class ReceiptDetailViewHolder<T : ReceiptDetailAdapterItem>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Takes the base item type rather than T, so each subclass casts it itself; the cast fails if
     * an item of another kind is passed.
     */
    abstract fun bind(item: ReceiptDetailAdapterItem)

    class ChargesViewHolder(
        binding: ItemReceiptDetailChargesListBinding,
        interaction: ReceiptDetailViewInteraction,
    ) :
        ReceiptDetailViewHolder<ReceiptDetailAdapterItem.ChargesItem>(binding) {
        // One nested adapter per holder, reused across rebinds; it receives the same interaction
        // so charge rows can format prices through it.
        val adapter = ReceiptDetailChargesAdapter(itemView.context, interaction)

        init {
            binding.chargesRecyclerView.adapter = adapter
        }

        override fun bind(item: ReceiptDetailAdapterItem) {
            item as ReceiptDetailAdapterItem.ChargesItem
            // submitList diffs against the list shown before, so rebinding this holder to new
            // charges updates only the rows that changed.
            adapter.submitList(item.charges)
        }
    }

    class PaymentInfoViewHolder(
        private val binding: ItemReceiptDetailPaymentInfoBinding,
        private val interaction: ReceiptDetailViewInteraction
    ) :
        ReceiptDetailViewHolder<ReceiptDetailAdapterItem.PaymentInfoItem>(binding) {
        override fun bind(item: ReceiptDetailAdapterItem) {
            item as ReceiptDetailAdapterItem.PaymentInfoItem

            // A null isVoucher counts as not a voucher.
            val isVoucher = item.booking.isVoucher
                ?: false
            val isStatusWithPayment =
                item.bookingStatus == Booking.Status.CONFIRMED || item.bookingStatus == Booking.Status.WARRANTY_HELD
            // Paid only when the status is confirmed or warranty-held, the payment isn't the
            // company kind, and at least one stage of type "charge" has succeeded; null stages
            // give false through the == true check.
            val isPaid = isStatusWithPayment &&
                item.meanOfPayment !is BookingMeanOfPayment.V4BPayment &&
                item.booking.stages?.any { it.type() == "charge" && it.isSucceeded() } == true

            val isPaidByCompany = item.meanOfPayment is BookingMeanOfPayment.V4BPayment

            binding.apply {
                totalPrice.text = item.price
                croppedCardNumber.text = item.meanOfPayment.getLabel(context = itemView.context)
                paymentDate.text = item.paymentDate

                // Both badge texts are filled when either flag holds, but each label is made
                // visible only for its own flag below; with no VOUCHER_BOOKING_DISCOUNT charge the
                // voucher text gets an empty label.
                if (isPaidByCompany || isVoucher) {
                    voucherLabel.text = itemView.context.getString(
                        R.string.booking_detail_payment_badge_voucher,
                        item.booking.charges?.firstOrNull { it.code == Booking.Charge.VOUCHER_BOOKING_DISCOUNT }?.label.orEmpty()
                    )
                    companyLabel.text =
                        itemView.context.getString(
                            R.string.booking_detail_payment_badge_paid_by_company,
                            item.meanOfPayment.getLabel(context = itemView.context)
                        )
                }

                // The logo is set only when the payment group is shown; kinds not listed below
                // leave the logo as it was.
                if (isPaid) {
                    when (item.meanOfPayment) {
                        is BookingMeanOfPayment.ThirdPartyAPM -> {
                            // The loader comes from the view proxy, so the interaction passed in
                            // must be that proxy; ic_card is passed alongside the remote logo URL.
                            val loader =
                                (interaction as ReceiptDetailViewProxy).picassoLoader.value
                            loader.loadWithOptionalPlaceholder(
                                cardLogo,
                                item.meanOfPayment.logoUrl,
                                R.drawable.ic_card
                            )
                        }
                        is BookingMeanOfPayment.Card -> {
                            cardLogo.setImageResource(item.meanOfPayment.getIconResId())
                        }
                        is BookingMeanOfPayment.V4BPayment -> {
                            cardLogo.setImageResource(
                                R.drawable.ic_card_business
                            )
                        }
                        is BookingMeanOfPayment.GooglePay -> {
                            cardLogo.setImageResource(
                                R.drawable.gpay
                            )
                        }
                        else -> {}
                    }
                }

                voucherLabel.isVisible = isVoucher
                companyLabel.isVisible = isPaidByCompany
                meanOfPaymentGroup.isVisible = isPaid

                // Shown only for a non-null, non-empty date.
                paymentDate.isVisible = item.paymentDate?.isNotEmpty() == true
            }
        }
    }

    class TravelReasonViewHolder(
        private val binding: ItemReceiptDetailTravelReasonBinding
    ) : ReceiptDetailViewHolder<ReceiptDetailAdapterItem.TravelReasonItem>(binding) {
        /**
         * Same cast rule as the other holders; only the reason text is set.
         */
        override fun bind(item: ReceiptDetailAdapterItem) {
            item as ReceiptDetailAdapterItem.TravelReasonItem
            binding.apply {
                travelReasonDescription.text = item.travelReason
            }
        }
    }
}
