/*
 * Shows Virtuo Plus help questions in a RecyclerView, and list changes are diffed through
 * SimpleDiffUtilItemCallback. Each row is inflated as a question view holder, given vertical
 * padding based on its position, and labelled with the question title. It also gets a click
 * listener bound to that question and the shared interaction.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import click.ProfileTypeClickListener
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.ItemVirtuoPlusQuestionsBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class HelpThemeListAdapter(
    context: Context,
    private val interaction: VirtuoPlusLandingInteraction,
) : ListAdapter<Init.Question, RecyclerView.ViewHolder>(
    SimpleDiffUtilItemCallback<Init.Question>(),
) {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VirtuoPlusQuestionViewHolder(
        ItemVirtuoPlusQuestionsBinding.inflate(inflater, parent, false),
        interaction,
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val viewHolder = holder as VirtuoPlusQuestionViewHolder
        val isFirst = position == 0
        // With a single item, position 0 is both first and last, so it gets paddingDp on top and
        // bottom.
        val isLast = position == itemCount - 1

        val question = getItem(position)

        // Edge rows use paddingDp on their outer side, and every other side uses screenMargin.
        holder.itemView.updatePaddingRelative(
            top = if (isFirst) viewHolder.paddingDp else viewHolder.screenMargin,
            bottom = if (isLast) viewHolder.paddingDp else viewHolder.screenMargin,
        )
        viewHolder.binding.questionText.text = question.title

        // A fresh listener is set on each bind, so a recycled holder always refers to the question
        // it currently shows.
        viewHolder.itemView.setOnClickListener(ProfileTypeClickListener(viewHolder, question))
    }
}
