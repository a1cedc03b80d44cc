/*
 * Binds the answer screen's layout to the presenter. The init block wires the toolbar, search
 * field, powered-by label, rating buttons and contact button to presenter calls.
 * updateRatingButtons recolours the two rating buttons from the rating stored for the selected
 * query. Rating taps store the choice in the shared view model before asking the presenter to
 * submit it.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.answer

import android.content.res.ColorStateList
import android.text.Spanned
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.briraren.app.databinding.FragmentTalviZaCenterAnswerBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class TalviZaCenterAnswerViewProxy(
    viewBinding: FragmentTalviZaCenterAnswerBinding
) : BaseViewProxy<TalviZaCenterAnswerPresenter>(viewBinding), TalviZaCenterAnswerDef.IView {

    val binding: FragmentTalviZaCenterAnswerBinding = viewBinding

    init {
        binding.apply {
            matToolbar.setOnMenuItemClickListener { presenter.handleOnMenuItemClick(it) }
            searchEditText.setOnClickListener { presenter.launchTalviZaCenterSearch() }

            // our "powered by AI" element
            poweredBy.apply {
                val content = SpannableString(this@TalviZaCenterAnswerViewProxy.context.getString(R.string.help_center_answer_powered_by_ai))
                // The underline runs over the whole string, from index 0 to its length, so the
                // label reads as a link.
                content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = content
                setOnClickListener { presenter.openPoweredByAi() }
            }

            // The choice must be stored in the view model first, because submitRating reads
            // viewModel.helpful and returns early while it is null.
            usefulButton.setOnClickListener {
                (presenter as TalviZaCenterAnswerPresenter).viewModel.helpful = true
                (presenter as TalviZaCenterAnswerPresenter).submitRating()
            }
            uselessButton.setOnClickListener {
                (presenter as TalviZaCenterAnswerPresenter).viewModel.helpful = false
                (presenter as TalviZaCenterAnswerPresenter).submitRating()
            }
            contactCustomerService.setOnClickListener { presenter.openFreshChat() }
        }
    }

    /**
     * Applies the primary call-to-action background and text colours, marking this button as the
     * chosen rating.
     */
    fun highlightButton(button: MaterialButton) {
        val textColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_text_primary))

        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_background_border_primary))
        button.setTextColor(textColor)
    }

    /**
     * Applies the disabled colours only; the button keeps its click listener, so the user can
     * still switch rating.
     */
    fun dimButton(button: MaterialButton) {
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_background_disabled))
        button.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_text_disabled)))
    }

    fun updateRatingButtons() {
        val presenter = presenter as TalviZaCenterAnswerPresenter
        val query = presenter.viewModel.selectedQuery
        // Without a selected query the rating is -1, which matches neither branch below.
        val rating = query?.let { (presenter.dataProvider as TalviZaCenterAnswerDataProvider).getRating(it) } ?: -1

        binding.apply {
            // Only 0 and 1 change the colours: 0 highlights the not-useful button and dims the
            // useful one, 1 does the reverse, and any other value leaves both buttons as they
            // were.
            when (rating) {
                0 -> {
                    dimButton(usefulButton)
                    highlightButton(uselessButton)
                }
                1 -> {
                    highlightButton(usefulButton)
                    dimButton(uselessButton)
                }
            }
        }
    }

}
