/*
 * Wires the two buttons of the rating dialog when its binding is bound: the yes text gets the
 * optional listener and the no text gets the required one.
 */
package com.briraren.app.ui.presentation.screens.rating

import android.app.Dialog
import android.view.View
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.databinding.DialogRatingBinding

@Suppress("UNUSED")
internal class RatingDialogCallback(
  private val yesListener: View.OnClickListener?,
  private val noListener: View.OnClickListener
) : DialogUtil.DialogBindingCallback<DialogRatingBinding> {

  override fun bind(binding: DialogRatingBinding,
                    dialog: Dialog) {
    // A null yesListener leaves the yes text with no click handler.
    binding.yesTextview.setOnClickListener(yesListener)
    binding.noTextview.setOnClickListener(noListener)
  }
}
