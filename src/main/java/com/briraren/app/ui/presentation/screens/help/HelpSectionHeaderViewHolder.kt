/*
 * View holder for the help list's section header rows: bind copies the title of a
 * HelpCenterSectionHeader into the row's title text view.
 */
package com.briraren.app.ui.presentation.screens.help

import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.databinding.ItemHelpSectionHeaderBinding

internal class HelpSectionHeaderViewHolder(viewBinding: ItemHelpSectionHeaderBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    val binding = viewBinding

    fun bind(helpCenterSectionHeader: HelpCenterSectionHeader) {
        binding.titleTextview.text = helpCenterSectionHeader.title
    }
}
