/*
 * Holds a section title row of the options list, exposing only its binding.
 */
package com.briraren.app.ui.presentation.screens.options

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemOptionScreenTitleBinding

class SectionTitleViewHolder(
    val binding: ItemOptionScreenTitleBinding
) : RecyclerView.ViewHolder(binding.root)
