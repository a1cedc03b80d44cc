/*
 * Holds the inflated load-more row; it binds no data and sets no listeners.
 */
package com.briraren.app.ui.presentation.screens.help

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemLoadMoreBinding

class HelpLoadMoreViewHolder(viewBinding: ItemLoadMoreBinding) : RecyclerView.ViewHolder(viewBinding.root)
