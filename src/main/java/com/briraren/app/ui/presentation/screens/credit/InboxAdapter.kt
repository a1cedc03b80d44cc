/*
 * Adapter for the inbox list, whose backing list is filled and diffed by the view proxy's
 * updateInbox. Each row shows a message's title and subtitle. The row and its close button each
 * get a click listener built from the message, the holder and a kind of 0 or 1.
 */
package com.briraren.app.ui.presentation.screens.credit

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemInboxBinding
import com.leanplum.LeanplumInboxMessage

class InboxAdapter(
    context: Context,
    val interactionInterface: InboxAdapterInteractionInterface
) : RecyclerView.Adapter<InboxAdapter.InboxViewHolder>() {

    class InboxViewHolder(
        val binding: ItemInboxBinding,
        val interactionInterface: InboxAdapterInteractionInterface
    ) : RecyclerView.ViewHolder(binding.root)  {
        companion object {
            /**
             * Every row uses this one type; onCreateViewHolder ignores the viewType argument.
             */
            const val viewType = 0
        }
    }

    /**
     * Public and mutable, so the view proxy swaps its contents and dispatches the changes itself.
     */
    val items = ArrayList<LeanplumInboxMessage>()
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: InboxViewHolder, position: Int) {
        val messageObject = items[position]
        holder.binding.apply {
            titleTextview.text = messageObject.getTitle()
            subtitleTextview.text = messageObject.getSubtitle()
        }
        // A tap marks the message read and close removes it; both then redraw the inbox
        // (app/credit/ui/InboxMessageClickListener, kinds 0 and 1).
        holder.itemView.setOnClickListener(app.credit.ui.InboxMessageClickListener(messageObject, holder, 0))
        holder.binding.closeButton.setOnClickListener(app.credit.ui.InboxMessageClickListener(messageObject, holder, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder =
        InboxViewHolder(ItemInboxBinding.inflate(layoutInflater, parent, false), interactionInterface)
}
