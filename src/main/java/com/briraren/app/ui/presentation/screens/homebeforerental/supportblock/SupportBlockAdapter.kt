/*
 * Turns a list of SupportEntryPoint values into support rows. onCreateViewHolder inflates the row
 * layout and gives each holder the shared interaction interface. onBindViewHolder then sets
 * padding, title, subtitle, icon and the click listener from the item at that position. Contact
 * rows take their text from the server contact, while the help center row uses string resources.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental.supportblock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.core.util.getOpeningHoursText
import com.briraren.app.databinding.ItemSupportEntryPointBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class SupportBlockAdapter(
    private val interactionInterface: SupportEntryPointInteractionInterface
) : ListAdapter<SupportEntryPoint, SupportEntryPointViewHolder>(SimpleDiffUtilItemCallback()) {

    /**
     * Built from the first parent's context and reused for every later row.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun onBindViewHolder(holder: SupportEntryPointViewHolder, position: Int) {
        val entryPoint = getItem(position)

        // The help center entry gets extra spacing above it
        val topPadding =
            if (entryPoint is SupportEntryPoint.HelpCenter) {
                holder.screenMargin + holder.smallMargin
            } else {
                holder.screenMargin
            }
        // Set on every bind because holders are recycled; without it, a contact row reusing a help
        // center holder would keep the larger padding.
        holder.binding.root.updatePaddingRelative(top = topPadding)

        val entryPointTitle: String
        val entryPointDescription: String

        if (entryPoint is SupportEntryPoint.Contact) {
            entryPointTitle = entryPoint.contact.name
            entryPointDescription = entryPoint.contact.openingHours.getOpeningHoursText(holder.itemView.context)
        } else {
            entryPointTitle = holder.itemView.context.getString(R.string.help_center_title)
            entryPointDescription =
                holder.itemView.context.getString(R.string.help_center_availability)
        }

        // Chat wins over email when both flags are set, and any other contact gets the headphones
        // icon.
        val entryPointIcon = when (entryPoint) {
            is SupportEntryPoint.Contact -> when {
                entryPoint.contact.isChat -> R.drawable.ic_support_chat
                entryPoint.contact.isEmail -> R.drawable.ic_support_email
                !entryPoint.contact.isHelp -> R.drawable.ic_support_headphones
                else -> R.drawable.ic_support_headphones
            }
            SupportEntryPoint.HelpCenter -> R.drawable.ic_support_help_center
        }

        holder.binding.apply {
            supportImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    entryPointIcon
                )
            )
            supportTitleTextView.text = entryPointTitle
            supportSubtitleTextView.text = entryPointDescription
        }

        // Reset on each bind, so a recycled holder reports the entry it currently shows rather
        // than an earlier one.
        holder.itemView.setOnClickListener {
            holder.interactionInterface.onSupportEntryPointClicked(entryPoint)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SupportEntryPointViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val view = layoutInflater.inflate(
            R.layout.item_support_entry_point, parent, false
        )
        val binding = ItemSupportEntryPointBinding.bind(view)
        return SupportEntryPointViewHolder(
            binding,
            interactionInterface = interactionInterface
        )
    }
}
