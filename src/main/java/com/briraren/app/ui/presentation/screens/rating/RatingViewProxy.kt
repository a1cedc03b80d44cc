/*
 * Binds the rating screen's layout. The rating bar turns its star value into a positive or
 * negative flag, and the confirm button does nothing until that flag is set. refreshItems keeps a
 * container of issue chips in step with a list of review items. Each chip carries its item code as
 * its view tag, and a trailing "+" chip tagged "ADD_CHIP" asks the presenter to open the
 * issue-topics screen.
 */
package com.briraren.app.ui.presentation.screens.rating

import android.view.LayoutInflater
import androidx.core.view.children
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.VLog
import com.briraren.app.databinding.FragmentRatingBinding
import com.briraren.app.databinding.ItemRatingAddBinding
import com.briraren.app.databinding.ItemRatingBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import java.util.Objects

@Suppress("UNUSED_PARAMETER")
internal class RatingViewProxy(
  viewBinding: FragmentRatingBinding
) : BaseViewProxy<RatingDef.IPresenter>(viewBinding), RatingDef.IView {

  val binding: FragmentRatingBinding = viewBinding

  /**
   * Null until the bar first changes.
   */
  private var rating: Boolean? = null

  init {
    with(viewBinding) {
      // Values below 2.5 count as negative: 2.0 gives false, and 2.5 gives true.
      ratingBar.setOnRatingChangeListener { _, rating ->
        if (rating < 2.5) {
          this@RatingViewProxy.rating = false
        } else {
          this@RatingViewProxy.rating = true
        }
      }

      confirmButton.setOnClickListener {
        if (rating == null) {
          return@setOnClickListener
        }
        RatingClickListener(this@RatingViewProxy, 1).onClick(it)
      }

    }
  }

  /**
   * Removes chips whose codes are no longer in subItems, adds a chip for each new code, and
   * appends the "+" chip if it is missing. Example: with chips A, B and "+" and subItems B, C,
   * chip A is removed and C is inserted before "+", giving B, C, "+". The filter runs over the
   * whole list before any chip is added, so duplicate codes in subItems each get a chip.
   */
  fun refreshItems(subItems: List<Init.ReviewItem>) {
    val itemsContainer = binding.itemsContainer

    // This is read before any change, so both the insert index and the final step depend on the
    // container's state at entry.
    val hasAddChipAlready = itemsContainer.children.any { child -> child.tag == "ADD_CHIP" }
    // @formatter:off
    // tags are collected first so that removing children does not skip any of them
    itemsContainer.children
        .map { child -> child.tag }
        .filter { itemCodeTag -> subItems.none { serverItem -> serverItem.code == itemCodeTag } && itemCodeTag != "ADD_CHIP" }
        .toList()
        .forEach { itemCode -> itemsContainer.children.firstOrNull { child -> child.tag == itemCode }?.let { child -> itemsContainer.removeView(child) } }
    // @formatter:on

    val inflater = LayoutInflater.from(context)
    // @formatter:off
    subItems.toMutableList()
        .filter { serverItem -> itemsContainer.children.map { child -> child.tag }.none { code -> code == serverItem.code } }
        .forEach { item ->
          VLog.d(Objects.toString(item))
          // The chip is inflated without attaching, so addView below decides where it goes.
          val chipBinding = ItemRatingBinding.inflate(inflater, itemsContainer, false)
          with(chipBinding) {
            itemText.text = item.label
            ratingItem.tag = item.code
            // A null or unknown parent code falls back to the cleanliness icon.
            val icon = when (item.parentItemCode ?: "") {
              "inventory" -> R.drawable.bg_issue_topic_technical
              "access" -> R.drawable.bg_issue_topic_parking
              "customer-service" -> R.drawable.bg_issue_topic_service
              "car-cleanliness" -> R.drawable.bg_issue_topic_cleanliness
              "directions" -> R.drawable.bg_issue_topic_indications
              "connecting-issue" -> R.drawable.bg_issue_topic_connection
              else -> R.drawable.bg_issue_topic_cleanliness
            }
            itemImage.setImageResource(icon)
            // Removes the chip by its code tag; a later refresh with the same list adds it back.
            deleteItem.setOnClickListener {
              itemsContainer.children.firstOrNull { child -> child.tag == item.code }?.let { child -> itemsContainer.removeView(child) }
            }
          }
          // Inserts before the existing "+" chip; if there was none at entry, it appends, and the
          // "+" chip is added after the loop.
          itemsContainer.addView(chipBinding.root, itemsContainer.childCount - if (hasAddChipAlready) 1 else 0)
        }
    // @formatter:on

    if (!hasAddChipAlready) {
      // add "+" chip
      val addChipBinding = ItemRatingAddBinding.inflate(inflater, itemsContainer, false)
      with(addChipBinding) {
        // The safe cast makes the click do nothing if the presenter is not a RatingPresenter.
        addAnotherRatingItem.setOnClickListener { (presenter as? RatingPresenter)?.openIssueTopics() }
        addAnotherRatingItem.tag = "ADD_CHIP"
      }
      itemsContainer.addView(addChipBinding.root)
    }
  }
}
