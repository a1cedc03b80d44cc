/*
 * RecyclerView holder that keeps the chat-button binding so the adapter can reach its views.
 */
package com.briraren.app.ui.presentation.screens.help

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHelpChatButtonBinding

class HelpChatButtonViewHolder(
    val viewBinding: ItemHelpChatButtonBinding,
) : RecyclerView.ViewHolder(viewBinding.root)
