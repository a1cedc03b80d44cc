/*
 * Binds a theme, claim, question or previous-search row so that the rows of one section look like
 * a single rounded card. Only the first row of a section rounds its top corners and hides its
 * separator. Only the last row rounds its bottom corners. A row tap passes the item to
 * onItemClick.
 */
package com.briraren.app.ui.presentation.screens.help

import com.google.android.material.shape.CornerFamily
import com.briraren.app.databinding.ItemHelpBinding
import com.virtuo.customer.R

/**
 * ViewHolder to display Help Center item (a theme or claim element)
 */
internal class HelpItemViewHolder(internal val viewBinding: ItemHelpBinding, private val helpCenterAdapterInterface: HelpCenterAdapterInterface) :
    RoundedCardViewHolder(viewBinding.root) {

    internal fun bindItem(helpCenterThemeOrClaimItem: HelpCenterThemeOrClaimItem) {
        itemView.setOnClickListener { helpCenterAdapterInterface.onItemClick(helpCenterThemeOrClaimItem) }

        // cornerRadius comes from RoundedCardViewHolder. A one-item section is both first and
        // last, so all four corners are rounded; a middle row gets 0f on all four and stays
        // square.
        val topCornerRadius = if (helpCenterThemeOrClaimItem.isFirstOfSection) cornerRadius else 0f
        val bottomCornerRadius = if (helpCenterThemeOrClaimItem.isLastOfSection) cornerRadius else 0f
        val isLastOfSection = helpCenterThemeOrClaimItem.isLastOfSection

        // The builder starts from the current model to keep its other settings, and it sets all
        // four corners so that a recycled row loses old rounding.
        viewBinding.root.shapeAppearanceModel = viewBinding.root.shapeAppearanceModel
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, topCornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, topCornerRadius)
            .setBottomRightCorner(CornerFamily.ROUNDED, bottomCornerRadius)
            .setBottomLeftCorner(CornerFamily.ROUNDED, bottomCornerRadius)
            .build()

        // Every type except a previous search passes 0, so each bind sets the icon again on
        // recycled rows.
        val startIcon = if (helpCenterThemeOrClaimItem is HelpCenterPreviousSearchItem) R.drawable.ic_latest_search else 0
        viewBinding.titleTextview.setCtaStartIcon(startIcon)
        viewBinding.titleTextview.setHideSeparator(helpCenterThemeOrClaimItem.isFirstOfSection)
        // A subtype not listed here gets empty text rather than the previous row's title.
        viewBinding.titleTextview.text = when (helpCenterThemeOrClaimItem) {
            is HelpCenterTheme -> helpCenterThemeOrClaimItem.theme.label
            is HelpCenterClaim -> helpCenterThemeOrClaimItem.claim.title

            is HelpCenterQuestion -> helpCenterThemeOrClaimItem.question.label
            is HelpCenterPreviousSearchItem -> helpCenterThemeOrClaimItem.previousSearch.query
            else -> ""
        }
    }

    companion object {
        internal const val viewType: Int = 0
    }
}
