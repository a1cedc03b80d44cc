/*
 * Renders each booking charge as a row with a title, a per-unit line and a total. Both strings
 * depend on the charge code, price and quantity, and a quantity of -1 means there is no per-unit
 * line. Prices are formatted through the injected interaction.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail.charges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemReceiptDetailChargeBinding
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailAdapterItem
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailInteraction
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailViewInteraction
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R
import java.text.NumberFormat

class ReceiptDetailChargesAdapter(
    context: Context, interactionInterface: ReceiptDetailViewInteraction
) : ListAdapter<ReceiptDetailAdapterItem.BookingCharge, ChargeViewHolder>(
    SimpleDiffUtilItemCallback()
) {
    /**
     * Stored as the wider ReceiptDetailInteraction so it can be passed to ChargeViewHolder, whose
     * constructor takes that type.
     */
    private val interaction: ReceiptDetailInteraction = interactionInterface
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeViewHolder {
        return ChargeViewHolder(
            binding = ItemReceiptDetailChargeBinding.inflate(
                inflater,
                parent,
                false
            ),
            interaction = interaction
        )
    }

    override fun onBindViewHolder(holder: ChargeViewHolder, position: Int) {
        val item = getItem(position)

        with(holder) {
            binding.run {
                chargeTitle.text = item.charge.label ?: ""

                // -1 marks a charge without a quantity: the unit line is hidden and the total
                // below uses the price alone.
                if (item.charge.quantity == -1f) {
                    chargePerUnit.isVisible = false
                } else {
                    val unitFormattedAmount =
                        NumberFormat.getInstance().format(item.charge.quantity)
                    // These codes, and free day, insurance or additionnal-driver charges, show
                    // only the count, e.g. "x2"; other free charges show the included label, and
                    // priced ones show "<unit price> x <count>".
                    chargePerUnit.text = if (item.charge.code == "default-mileage" ||
                        item.charge.code == "collect" ||
                        item.charge.code == "delivery" ||
                        (item.charge.price == 0 &&
                                (item.charge.code == "day" ||
                                        item.charge.code == "insurance" ||
                                        item.charge.code == "additionnal-driver"))
                    ) {
                        "x$unitFormattedAmount"
                    } else if (item.charge.price == 0) {
                        itemView.context.getString(R.string.package_included)
                    } else {
                        "${interaction.formatPrice(item.charge.price)} x $unitFormattedAmount"
                    }
                }

                // Day and airport-valet charges on voucher bookings read as pre-paid whatever
                // their price; this check runs before the zero-price one.
                chargeAmount.text = if (item.isVoucherBooking &&
                    (item.charge.code == "day" || item.charge.code == "airport-valet")
                ) {
                    itemView.context.getString(R.string.package_pre_paid)
                } else if (item.charge.price == 0) {
                    itemView.context.getString(R.string.package_included)
                } else {
                    // The product is truncated by toInt, e.g. 1.5 × 333 = 499.5, so 499 is
                    // formatted.
                    interaction.formatPrice(
                        if (item.charge.quantity == -1f) item.charge.price
                        else (item.charge.quantity * item.charge.price).toInt()
                    )
                }
            }
        }
    }
}
