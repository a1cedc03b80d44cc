/*
 * Holds one question row's binding and the two padding sizes that the adapter chooses between for
 * the row's top and bottom.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.account.questions

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.ItemVirtuoPlusQuestionsBinding
import com.virtuo.customer.R

class VirtuoPlusQuestionViewHolder(
    val binding: ItemVirtuoPlusQuestionsBinding,
    val interaction: VirtuoPlusQuestionsInteraction,
) : RecyclerView.ViewHolder(binding.questionText) {

    /**
     * 25 dp in pixels, used by the adapter only on the outer edge of the first and last rows.
     */
    val edgePadding = AndroidUtil.dpToPx(25).toInt()

    val screenMargin = itemView.resources
        .getDimensionPixelSize(R.dimen.revampScreenMargin)
}
