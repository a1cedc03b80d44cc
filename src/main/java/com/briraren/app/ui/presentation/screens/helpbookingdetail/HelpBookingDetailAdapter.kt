/*
 * Binds rows of a booking's help list on top of HelpListAdapter: view type 1 gets the claim row
 * layout, every other type falls back to the parent, and the parent's binding runs for every row
 * after the claim-specific setup.
 */
package com.briraren.app.ui.presentation.screens.helpbookingdetail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHelpBookingClaimBinding
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterViewInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterClaim
import com.briraren.app.ui.presentation.screens.help.HelpCenterQuestion
import com.briraren.app.ui.presentation.screens.help.HelpCenterTheme
import com.briraren.app.ui.presentation.screens.help.HelpCenterThemeOrClaimItem
import com.briraren.app.ui.presentation.screens.help.HelpListAdapter

internal class HelpBookingDetailAdapter(
    context: Context,
    private val viewAdapterInterface: HelpCenterAdapterViewInterface
) : HelpListAdapter(context, viewAdapterInterface) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // View type 1 is a claim row
            1 ->
                HelpClaimViewHolder(
                    ItemHelpBookingClaimBinding.inflate(inflater, parent, false),
                    viewAdapterInterface
                )
            else -> super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is HelpClaimViewHolder && item is HelpCenterThemeOrClaimItem) {
            // The listener is replaced on each bind, so a recycled row reports its current item
            // rather than the one it showed before.
            holder.itemView.setOnClickListener { viewAdapterInterface.onItemClick(item) }
            holder.binding.claimName.text = when (item) {
                is HelpCenterTheme -> item.theme.label
                is HelpCenterClaim -> item.claim.title
                is HelpCenterQuestion -> item.question.label
                else -> ""
            }
            // Reset on each bind because holders are recycled, so a reused row never keeps the
            // padding of its previous item; only the top edge changes.
            val paddingTop = if (item.isFirstOfSection)
                holder.paddingPx
            else holder.tenDipPx

            holder.binding.claimName.setPaddingRelative(
                holder.binding.claimName.paddingStart, paddingTop,
                holder.binding.claimName.paddingEnd, holder.binding.claimName.paddingBottom
            )

            // A one-item section is both first and last, so it gets the first-row top padding and
            // no separator.
            holder.binding.separator.visibility =
                if (!item.isLastOfSection)
                    View.VISIBLE
                else View.GONE
        }
        // Runs for claim rows too, after their own setup, not instead of it.
        super.onBindViewHolder(holder, position)
    }
}
