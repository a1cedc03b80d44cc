/*
 * Carries the inflated row binding so the adapter can reach the icon, title and separator views.
 */
package com.briraren.app.ui.presentation.screens.keyinformationmodal.information

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemKeyInformationBinding

internal class KeyInformationViewHolder(
    val binding: ItemKeyInformationBinding
) : RecyclerView.ViewHolder(binding.root)
