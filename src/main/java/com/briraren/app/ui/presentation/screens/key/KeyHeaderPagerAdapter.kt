/*
 * Adapter for the key screen's header pager. setItems replaces all page contents, each page is
 * inflated from KeyTopTabBinding, and KeyTabViewHolder binds it and forwards its taps to the
 * shared KeyTabInteraction.
 */
package com.briraren.app.ui.presentation.screens.key

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.KeyTopTabBinding

/** Pages of the key screen's header (one per tab), shown in its ViewPager2. */
class KeyHeaderPagerAdapter(
    private val context: Context,
    private val interaction: KeyTabInteraction
) : RecyclerView.Adapter<KeyTabViewHolder>() {

    private val items = mutableListOf<KeyPresenter.ViewPagerItemContent>()

    /**
     * Replaces the full list and redraws every page; an empty list leaves the pager with no pages.
     */
    fun setItems(contents: List<KeyPresenter.ViewPagerItemContent>) {
        items.clear()
        items.addAll(contents)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyTabViewHolder =
        KeyTabViewHolder(KeyTopTabBinding.inflate(LayoutInflater.from(context), parent, false), interaction)

    override fun onBindViewHolder(holder: KeyTabViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
