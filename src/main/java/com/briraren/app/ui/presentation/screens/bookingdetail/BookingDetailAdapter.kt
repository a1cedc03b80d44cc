/*
 * Renders the booking detail screen as a RecyclerView list of blocks, with one view holder type
 * per kind of BookingDetailAdapterItem. The class of each item picks a layout resource id in
 * getItemViewType. RecyclerView passes that id back to onCreateViewHolder, which inflates the
 * matching binding and holder, and onBindViewHolder then hands the item to the holder's bindItem.
 * List updates go through ListAdapter, which compares old and new lists with
 * SimpleDiffUtilItemCallback. Most holders receive the shared interaction interface; the section
 * title and SollaLor holders do not.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.databinding.ItemBookingDetailsSollaLorBinding
import com.briraren.app.databinding.ItemBookingDetailsProtectionsBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemBookingDetailsAdditionalDriversBinding
import com.briraren.app.databinding.ItemBookingDetailsAskTalviZaCenterBinding
import com.briraren.app.databinding.ItemBookingDetailsDepositBinding
import com.briraren.app.databinding.ItemBookingDetailsDocumentsBinding
import com.briraren.app.databinding.ItemBookingDetailsElectricCarBinding
import com.briraren.app.databinding.ItemBookingDetailsMyBookingBinding
import com.briraren.app.databinding.ItemBookingDetailsPaymentInfoBinding
import com.briraren.app.databinding.ItemBookingDetailsRefundBinding
import com.briraren.app.databinding.ItemBookingDetailsStatusBinding
import com.briraren.app.databinding.ItemBookingDetailsTitleSectionBinding
import com.briraren.app.databinding.ItemBookingDetailsUnpaidInvoiceBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

/**
 * List adapter for the blocks of the booking detail screen
 */
class BookingDetailAdapter(
    context: Context,
    private val interactionInterface: BookingDetailViewInteraction
) :
    ListAdapter<BookingDetailAdapterItem, BookingDetailRevampViewHolder<*>>(
        SimpleDiffUtilItemCallback()
    ) {
    /**
     * Created once from the constructor's context and reused for every inflation in
     * onCreateViewHolder.
     */
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Layout resource ids double as view type ids, so this when and the one in onCreateViewHolder
     * must stay in step. A type that is mapped here but not there falls into the else branch and
     * gets a section title holder. This when has no else branch, so it compiles only while it
     * covers every item kind; a new kind must be mapped here.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is BookingDetailAdapterItem.SectionTitle -> R.layout.item_booking_details_title_section
            is BookingDetailAdapterItem.MyBookingBlockItem -> R.layout.item_booking_details_my_booking
            is BookingDetailAdapterItem.ElectricChargerBlockItem -> R.layout.item_booking_details_electric_car
            is BookingDetailAdapterItem.BookingStatusBlockItem -> R.layout.item_booking_details_status
            is BookingDetailAdapterItem.AdditionalDriversBlockItem -> R.layout.item_booking_details_additional_drivers
            is BookingDetailAdapterItem.UnpaidInvoiceBlockItem -> R.layout.item_booking_details_unpaid_invoice
            is BookingDetailAdapterItem.PaymentInfoBlockItem -> R.layout.item_booking_details_payment_info
            is BookingDetailAdapterItem.DocumentsBlockItem -> R.layout.item_booking_details_documents
            is BookingDetailAdapterItem.RefundBlockItem -> R.layout.item_booking_details_refund
            is BookingDetailAdapterItem.DepositBlockItem -> R.layout.item_booking_details_deposit
            is BookingDetailAdapterItem.ProtectionsDetailBlockItem -> R.layout.item_booking_details_protections
            is BookingDetailAdapterItem.SollaLorBlockItem -> R.layout.item_booking_details_carbon_offset
            // Compared by equality with a single value, rather than by a type check as in the
            // other branches.
            BookingDetailAdapterItem.AskTalviZaCenterItem -> R.layout.item_booking_details_ask_smart_help_center
        }

    /**
     * Example: a DepositBlockItem at position 3 reports R.layout.item_booking_details_deposit,
     * receives a DepositViewHolder from onCreateViewHolder and is bound here through
     * bindItem(getItem(3)). As rows are recycled, the same holder can be rebound to other items of
     * that type.
     */
    override fun onBindViewHolder(holder: BookingDetailRevampViewHolder<*>, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        holder.bindItem(getItem(position))
    }

    /**
     * Each branch inflates with attachToParent false, because RecyclerView attaches the holder's
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingDetailRevampViewHolder<*> =
        when (viewType) {
            R.layout.item_booking_details_protections -> BookingDetailRevampViewHolder.ProtectionsViewHolder(
                ItemBookingDetailsProtectionsBinding.inflate(layoutInflater, parent, false),
                interactionInterface
            )
            // Reached by SollaLorBlockItem, whose layout id is the carbon offset one; unlike most
            // holders, this one gets no interaction interface.
            R.layout.item_booking_details_carbon_offset -> BookingDetailRevampViewHolder.SollaLorViewHolder(
                ItemBookingDetailsSollaLorBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.item_booking_details_my_booking -> BookingDetailRevampViewHolder.MyBookingViewHolder(
                ItemBookingDetailsMyBookingBinding.inflate(layoutInflater, parent, false),
                interactionInterface
            )
            R.layout.item_booking_details_electric_car -> BookingDetailRevampViewHolder.ElectricCarViewHolder(
                ItemBookingDetailsElectricCarBinding.inflate(layoutInflater, parent, false),
                interactionInterface
            )
            R.layout.item_booking_details_status -> BookingDetailRevampViewHolder.BookingStatusViewHolder(
                ItemBookingDetailsStatusBinding.inflate(layoutInflater, parent, false),
                interactionInterface
            )
            R.layout.item_booking_details_additional_drivers -> BookingDetailRevampViewHolder.AdditionalDriversViewHolder(
                ItemBookingDetailsAdditionalDriversBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                interactionInterface
            )
            R.layout.item_booking_details_unpaid_invoice -> BookingDetailRevampViewHolder.UnpaidInvoiceViewHolder(
                ItemBookingDetailsUnpaidInvoiceBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                interactionInterface
            )
            R.layout.item_booking_details_payment_info -> BookingDetailRevampViewHolder.PaymentInfoViewHolder(
                ItemBookingDetailsPaymentInfoBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                interactionInterface
            )
            R.layout.item_booking_details_documents -> BookingDetailRevampViewHolder.DocumentsViewHolder(
                ItemBookingDetailsDocumentsBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                interactionInterface
            )
            R.layout.item_booking_details_refund -> BookingDetailRevampViewHolder.RefundViewHolder(
                ItemBookingDetailsRefundBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                interactionInterface
            )
            R.layout.item_booking_details_deposit -> BookingDetailRevampViewHolder.DepositViewHolder(
                ItemBookingDetailsDepositBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                interactionInterface
            )
            // Reached by AskTalviZaCenterItem through the ask smart help center layout id.
            R.layout.item_booking_details_ask_smart_help_center -> BookingDetailRevampViewHolder.AskTalviZaCenterViewHolder(
                ItemBookingDetailsAskTalviZaCenterBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ),
                interactionInterface
            )
            else -> {
                // Any view type without its own branch lands here, including
                // R.layout.item_booking_details_title_section from SectionTitle items.
                BookingDetailRevampViewHolder.SectionTitleViewHolder(
                    ItemBookingDetailsTitleSectionBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
        } as BookingDetailRevampViewHolder<*>

}
