/*
 * Wraps the help-question layout binding: it forwards back, close, rating and emergency-link taps
 * to the presenter and restyles the two rating buttons from the stored rating. The presenter calls
 * updateUsefulnessButtons after setup and after a repeated rating, and installs the inner list
 * adapter, whose view holders receive the presenter as their click interface.
 */
package com.briraren.app.ui.presentation.screens.helpquestion

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentHelpQuestionBinding
import com.briraren.app.databinding.ItemHelpBinding
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterQuestion
import com.briraren.app.ui.presentation.screens.help.HelpItemViewHolder
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class HelpQuestionViewProxy(
    viewBinding: FragmentHelpQuestionBinding
) : BaseViewProxy<HelpQuestionDef.IPresenter>(viewBinding),
    HelpQuestionDef.IView {
    val binding = viewBinding

    init {
        // Close either leaves the screen, when back is hidden, or switches the bottom bar to the
        // contact category.
        binding.appBarLayout.setOnBackClickListener { (presenter as BasePresenter<*, *>).activity.onBackPressed() }
        binding.appBarLayout.setOnCloseClickListener {
            val presenter = presenter as HelpQuestionPresenter
            if (presenter.isBackHidden) {
                presenter.activity.onBackPressed()
            } else {
                presenter.selectBottomCategory(BottomBarable.Category.CONTACT)
            }
        }
        binding.uselessButton.setOnClickListener { (presenter as HelpQuestionPresenter).rateUsefulness(false) }
        binding.usefulButton.setOnClickListener { (presenter as HelpQuestionPresenter).rateUsefulness(true) }
        binding.problemNotSolved.setOnClickListener(app.ui.helpquestion.HelpQuestionClickListener(this, 2))
    }

    fun updateUsefulnessButtons() {
        val presenter = presenter as HelpQuestionPresenter
        val question = presenter.question
            ?: return
        // Rating 0 highlights the useless button and 1 the useful one; any other value, such as no
        // stored rating, leaves both buttons as they are.
        when ((presenter.dataProvider as HelpQuestionDataProvider).getQuestionRating(question.code)) {
            0 -> {
                styleUnselectedButton(binding.usefulButton)
                styleSelectedButton(binding.uselessButton)
            }
            1 -> {
                styleSelectedButton(binding.usefulButton)
                styleUnselectedButton(binding.uselessButton)
            }
        }
    }

    /**
     * The selected style uses a 2 dp stroke with the background tinted to the same colour as the
     * outline, so the border blends into the fill.
     */
    private fun styleSelectedButton(button: MaterialButton) {
        val onSurface = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_text_primary))
        val outline = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_background_border_primary))

        button.strokeColor = outline
        button.strokeWidth = AndroidUtil.dpToPx(2).toInt()
        button.backgroundTintList = outline
        button.setTextColor(onSurface)
    }

    /**
     * Setting the stroke width to 0 hides the border without resetting its colour, which the
     * selected style overwrites anyway.
     */
    private fun styleUnselectedButton(button: MaterialButton) {
        val onSurfaceVariant = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_text_disabled))
        val surface = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.phoenix_cta_background_disabled))

        button.strokeWidth = 0
        button.backgroundTintList = surface
        button.setTextColor(onSurfaceVariant)
    }

    /**
     * An inner class so it can reach the proxy's context for inflation and its presenter for the
     * holders; it binds the given list as is and never changes it.
     */
    internal inner class HelpQuestionListAdapter(private val questions: ArrayList<HelpCenterQuestion>) : RecyclerView.Adapter<HelpItemViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(this@HelpQuestionViewProxy.context)

        override fun getItemCount(): Int = questions.size

        override fun onBindViewHolder(holder: HelpItemViewHolder, position: Int) {
            holder.bindItem(questions[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpItemViewHolder {
            val binding = ItemHelpBinding.inflate(inflater, parent, false)
            return HelpItemViewHolder(binding, this@HelpQuestionViewProxy.presenter as HelpCenterAdapterInterface)
        }
    }
}
