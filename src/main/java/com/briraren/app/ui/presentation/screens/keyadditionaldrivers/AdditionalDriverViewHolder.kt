/*
 * Driver row holder that carries only the binding and the image loader; the adapter does all the
 * binding.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemKeyDriverBinding
import com.briraren.app.ui.util.PicassoLoader

class AdditionalDriverViewHolder(val binding: ItemKeyDriverBinding, val picassoLoader: PicassoLoader) :
    RecyclerView.ViewHolder(binding.root)
