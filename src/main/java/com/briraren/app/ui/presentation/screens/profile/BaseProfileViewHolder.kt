/*
 * Base for every profile list row holder, so the adapter can bind any row with whatever item sits
 * at its position.
 */
package com.briraren.app.ui.presentation.screens.profile

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseProfileViewHolder<T : ProfileAdapterItem>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Takes the base item type, so each subclass must cast it to the item kind it renders.
     */
    abstract fun bind(item: ProfileAdapterItem)
}
