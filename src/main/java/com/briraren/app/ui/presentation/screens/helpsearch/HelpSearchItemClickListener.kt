package com.briraren.app.ui.presentation.screens.helpsearch

import android.view.View
import com.briraren.app.ui.presentation.screens.help.HelpCenterResult
import com.briraren.app.ui.presentation.screens.help.HelpCenterSearchContactSupportItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterThemeOrClaimItem

/**
 * Handles the click on a given component.
 * Can handle HelpCenterResult and HelpCenterSearchContactSupportItem objects.
 *
 * @property holder the view holder of the component
 * @property item the data corresponding to the view holder
 * @property type the kind of item: 0 for a HelpCenterResult, otherwise a HelpCenterSearchContactSupportItem
 */
internal class HelpSearchItemClickListener(
  val holder: HelpSearchViewHolder,
  val item: HelpCenterThemeOrClaimItem,
  val type: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (type) {
      0 -> {
        // Type 0 must come with a HelpCenterResult.
        val helpCenterResultItem = item as HelpCenterResult
        holder.adapterInterface.onItemClick(helpCenterResultItem)
      }

      else -> {
        // Any type other than 0 is treated as a contact-support item, so a mismatched type throws
        // ClassCastException on click.
        val contactSupportItem = item as HelpCenterSearchContactSupportItem
        holder.adapterInterface.onItemClick(contactSupportItem)
      }
    }
  }
}
