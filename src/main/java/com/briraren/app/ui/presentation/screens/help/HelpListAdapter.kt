package com.briraren.app.ui.presentation.screens.help

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHelpBinding
import com.briraren.app.databinding.ItemHelpChatButtonBinding
import com.briraren.app.databinding.ItemHelpHomeBookingBinding
import com.briraren.app.databinding.ItemHelpSectionHeaderBinding
import com.briraren.app.databinding.ItemLoadMoreBinding

open class HelpListAdapter(context: Context, val helpCenterAdapterInterface: HelpCenterAdapterViewInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; changed only through submitItems, which copies the caller's list into
     * it.
     */
    val items: ArrayList<HelpCenterListItem> = arrayListOf()
    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Submits a new set of data to the data set of this [androidx.recyclerview.widget.RecyclerView.Adapter].
     *
     *
     * This method uses the DiffUtil to find updates to the data set and updates the RecyclerView
     * (using [HelpAdapterDiffUtilCallBack]).
     *
     *
     * If you rather want to just force a full update, you can just call [.notifyDataSetChanged],
     * using the method provided for that specific purpose.
     *
     * @param elements  The full set of new data that has to replace all data in the current data set.
     */
    internal fun submitItems(elements: ArrayList<HelpCenterListItem>) {

        // Calculate the changes in the data set and fire updates
        val result = DiffUtil.calculateDiff(HelpAdapterDiffUtilCallBack(items, elements))
        // The diff is computed against the old items before they are replaced, and updates are
        // dispatched only after, so callbacks read the new data. The diff runs on the calling
        // thread.
        items.clear()
        items.addAll(elements)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Binds only when holder and item types match; a mismatched pair is left unbound.
        when {
            holder is HelpSectionHeaderViewHolder && item is HelpCenterSectionHeader -> holder.bind(item)
            holder is HelpItemViewHolder && item is HelpCenterThemeOrClaimItem -> holder.bindItem(item)
            holder is HelpHomeBookingViewHolder && item is HelpCenterBookingItem -> holder.bindItem(item)
            // The listener is reattached on each bind so the recycled button keeps calling the
            // current interface.
            holder is HelpChatButtonViewHolder -> holder.viewBinding.contactSupport.setOnClickListener { helpCenterAdapterInterface.onContactSupport() }
            holder is HelpLoadMoreViewHolder -> helpCenterAdapterInterface.onContactSupport()
        }
    }

    /**
     * These numbers must match HelpCenterListItem.viewType. Any unlisted type falls back to
     * HelpItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types as returned by HelpCenterListItem.viewType
        return when (viewType) {
            2 -> HelpSectionHeaderViewHolder(
                ItemHelpSectionHeaderBinding.inflate(inflater, parent, false)
            )

            7 -> HelpHomeBookingViewHolder(
                ItemHelpHomeBookingBinding.inflate(inflater, parent, false),
                helpCenterAdapterInterface
            )
            8 -> HelpLoadMoreViewHolder(ItemLoadMoreBinding.inflate(inflater, parent, false))
            3 -> HelpChatButtonViewHolder(ItemHelpChatButtonBinding.inflate(inflater, parent, false))
            else -> HelpItemViewHolder(
                ItemHelpBinding.inflate(inflater, parent, false),
                helpCenterAdapterInterface
            )
        }
    }

}
