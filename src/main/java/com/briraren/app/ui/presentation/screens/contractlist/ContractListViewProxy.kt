/*
 * Builds the rental contract list screen: the view proxy wires the toolbar menu and exposes an
 * adapter whose rows each push a PDF viewer for their contract through the list presenter. The
 * adapter reads a mutable items list directly, so whoever fills it must also notify the adapter.
 */
package com.briraren.app.ui.presentation.screens.contractlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.addcreditcard.ScreenActionListener
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentContractListBinding
import com.briraren.app.databinding.ItemRentalContractBinding
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

/** View of the rental contract list: one row per contract of the booking. */
class ContractListViewProxy(val viewBinding: FragmentContractListBinding) :
    BaseViewProxy<ContractListDef.IPresenter>(viewBinding), Base.IView {

    /**
     * Stays null until assigned outside this class; nothing here creates it.
     */
    var contractAdapter: RentalContractAdapter? = null

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 29))
    }

    /** Lists the contracts; a tap opens the contract's PDF. */
    class RentalContractAdapter(private val presenter: ContractListDef.IPresenter) :
        RecyclerView.Adapter<RentalContractAdapter.ContractViewHolder>() {

        /**
         * Read directly by getItemCount and onBindViewHolder; after changing it, notify the
         * adapter or rows go stale.
         */
        val items = mutableListOf<Booking.RentalContract>()

        class ContractViewHolder(val binding: ItemRentalContractBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContractViewHolder(
            ItemRentalContractBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
            val contract = items[position]
            holder.binding.contractTitle.text = contract.contractTitle
            // Set again on every bind, so a recycled row opens the contract it now shows.
            holder.itemView.setOnClickListener {
                val listPresenter = presenter as ContractListPresenter
                // The cast throws if the presenter isn't a ContractListPresenter; without a
                // booking, the PDF mode gets an empty id.
                listPresenter.addFragment(
                    PdfViewFragment.newInstance(
                        PdfViewFragment.PDFMode.RentalContract(contract.contractUrl, listPresenter.booking?.id ?: "")
                    ),
                    false
                )
            }
        }
    }
}
