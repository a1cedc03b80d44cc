/*
 * Feeds the help search results list: a ListAdapter diffs lists of HelpCenterListItem, picks a
 * layout from each item's viewType, and binds either a section header or a search row. Result rows
 * and the contact-support row share HelpSearchViewHolder and differ only in label, separator and
 * padding. Taps on either row go to the HelpCenterAdapterInterface passed in, which each search
 * holder also receives.
 */
package com.briraren.app.ui.presentation.screens.helpsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.ItemHelpSectionHeaderBinding
import com.briraren.app.databinding.ItemSearchQuestionBinding
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterResult
import com.briraren.app.ui.presentation.screens.help.HelpCenterSearchContactSupportItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterSectionHeader
import com.briraren.app.ui.presentation.screens.help.HelpSectionHeaderViewHolder
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class HelpSearchAdapter(context: Context, private val helpCenterAdapterInterface: HelpCenterAdapterInterface) :
    ListAdapter<HelpCenterListItem, RecyclerView.ViewHolder>(object : SimpleDiffUtilItemCallback<HelpCenterListItem>() {
        /**
         * Any two contact-support items count as the same content, so that row is not redrawn on a
         * list update; other items use the base callback's check.
         */
        override fun areContentsTheSame(oldItem: HelpCenterListItem, newItem: HelpCenterListItem): Boolean {
            return (oldItem is HelpCenterSearchContactSupportItem && newItem is HelpCenterSearchContactSupportItem) || super.areContentsTheSame(oldItem, newItem)
        }

        /**
         * Rows are matched by itemId alone, so an item that keeps its id across submitted lists is
         * treated as the same row.
         */
        override fun areItemsTheSame(oldItem: HelpCenterListItem, newItem: HelpCenterListItem): Boolean {
            return oldItem.itemId == newItem.itemId
        }
    }) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is HelpSectionHeaderViewHolder && item is HelpCenterSectionHeader) {
            holder.bind(item)
        } else if (holder is HelpSearchViewHolder) {
            if (item is HelpCenterResult) {
                with(holder.binding) {
                    // The separator is hidden under the last result of a section and shown
                    // otherwise; both states are set because a recycled holder may still carry the
                    // previous one.
                    separator.visibility = if (!item.isLastOfSection) View.VISIBLE else View.GONE
                    // Only the top padding changes: 20dp above the first result of a section and
                    // 15dp above the others, converted to pixels and truncated to Int; the other
                    // sides keep their current values.
                    resultLabel.setPaddingRelative(
                        resultLabel.paddingStart,
                        (AndroidUtil.dpToPx(if (item.isFirstOfSection) 20 else 15).toInt()),
                        resultLabel.paddingEnd,
                        resultLabel.paddingBottom
                    )
                    resultLabel.text = item.coloredLabel
                    // The listener is replaced on every bind, so a recycled row reports the item
                    // it now shows.
                    holder.itemView.setOnClickListener { helpCenterAdapterInterface.onItemClick(item) }
                }
            } else if (item is HelpCenterSearchContactSupportItem) {
                with(holder.binding) {
                    separator.visibility = View.GONE
                    resultLabel.text = holder.itemView.context.getString(R.string.help_center_search_contact_support)
                    holder.itemView.setOnClickListener { helpCenterAdapterInterface.onItemClick(item) }
                }
            }
        }
    }

    // Any viewType other than 2 gets the search-row layout, and that includes the contact-support
    // item.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is the section header
        return if (viewType == 2) {
            val binding = ItemHelpSectionHeaderBinding.inflate(inflater, parent, false)
            HelpSectionHeaderViewHolder(binding)
        } else {
            val binding = ItemSearchQuestionBinding.inflate(inflater, parent, false)
            HelpSearchViewHolder(binding, helpCenterAdapterInterface)
        }
    }
}
