/*
 * Renders a list of questions as tappable text rows and forwards taps to the interaction.
 * ListAdapter diffs each submitted list through the shared item callback, and onBindViewHolder
 * sets padding, label and click handling each time a row is bound.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.account.questions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.ItemVirtuoPlusQuestionsBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class VirtuoPlusQuestionsAdapter(
    context: Context,
    private val interaction: VirtuoPlusQuestionsInteraction,
) : ListAdapter<Init.Question, RecyclerView.ViewHolder>(SimpleDiffUtilItemCallback()) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only this holder type, whatever the
        // view type.
        val vh = holder as VirtuoPlusQuestionViewHolder
        val isFirst = position == 0
        // With a single item, position 0 is both first and last, so that row gets the 25 dp edge
        // padding on top and bottom.
        val isLast = position == itemCount - 1
        val item = getItem(position)

        // Relative padding follows layout direction. With three rows, the middle row gets
        // screenMargin on both sides, and the outer rows get edgePadding only on the list's outer
        // edge.
        vh.itemView.updatePaddingRelative(
            top = if (isFirst) vh.edgePadding else vh.screenMargin,
            bottom = if (isLast) vh.edgePadding else vh.screenMargin
        )

        vh.binding.questionText.text = item.label

        // The listener is replaced on every bind, so a recycled view reports the question now at
        // its position rather than the one it showed before.
        vh.itemView.setOnClickListener {
            interaction.onQuestionClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VirtuoPlusQuestionViewHolder(
            ItemVirtuoPlusQuestionsBinding.inflate(inflater, parent, false),
            interaction
        )
    }
}
