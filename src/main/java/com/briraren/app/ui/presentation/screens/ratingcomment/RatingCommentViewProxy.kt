/*
 * Wires up the comment field and buttons: the confirm button's enabled state tracks whether the
 * text is blank, and the keyboard's Done action presses confirm.
 */
package com.briraren.app.ui.presentation.screens.ratingcomment

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.briraren.app.databinding.FragmentRatingCommentBinding
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.ui.rating.RatingCommentClickListener

internal class RatingCommentViewProxy(val binding: FragmentRatingCommentBinding): BaseViewProxy<RatingCommentDef.IPresenter>(binding) {
  init {
    val onValidateListener = OnValidateActionListener { binding.confirmButton.performClick() }

    binding.commentText.apply {
      // A single-line raw input type combined with IME_ACTION_DONE gives the keyboard a Done key
      // instead of a newline key.
      imeOptions = EditorInfo.IME_ACTION_DONE
      setRawInputType(InputType.TYPE_CLASS_TEXT)

      addTextChangedListener(object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          // Whitespace-only text such as "   " counts as blank and disables confirm.
          binding.confirmButton.isEnabled = (s != null && !s.isBlank())
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })
      setOnEditorActionListener(onValidateListener)
    }

    // The same listener type serves both buttons, told apart by action 0 for confirm and 1 for
    // skip.
    binding.confirmButton.setOnClickListener(RatingCommentClickListener(this, 0))
    binding.skip.setOnClickListener(RatingCommentClickListener(this, 1))
  }
}
