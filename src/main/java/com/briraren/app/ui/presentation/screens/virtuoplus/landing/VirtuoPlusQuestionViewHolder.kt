/*
 * Holds one row of the popular-questions list, with its binding, the interaction callback and two
 * spacing values read at construction.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.ItemVirtuoPlusQuestionsBinding
import com.virtuo.customer.R

class VirtuoPlusQuestionViewHolder(
    val binding: ItemVirtuoPlusQuestionsBinding,
    val interactionInterface: VirtuoPlusLandingInteraction
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * toInt() truncates the AndroidUtil.dpToPx(25) result.
     */
    val paddingDp = AndroidUtil.dpToPx(25).toInt()
    val screenMargin = itemView.resources.getDimensionPixelSize(R.dimen.revampScreenMargin)

    companion object {
        private const val defaultValue = 0
    }
}
