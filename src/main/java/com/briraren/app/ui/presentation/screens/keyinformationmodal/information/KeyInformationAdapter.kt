/*
 * Binds a list of KeyInformationItem values into RecyclerView rows. The ListAdapter diffs
 * submitted lists through SimpleDiffUtilItemCallback. onCreateViewHolder inflates an
 * ItemKeyInformationBinding row and wraps it in a KeyInformationViewHolder. onBindViewHolder then
 * copies each item's icon, label and required flag into that row.
 */
package com.briraren.app.ui.presentation.screens.keyinformationmodal.information

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemKeyInformationBinding
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationItem
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

internal class KeyInformationAdapter(context: Context) :
        ListAdapter<KeyInformationItem, KeyInformationViewHolder>(SimpleDiffUtilItemCallback()) {
    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyInformationViewHolder =
            ItemKeyInformationBinding.inflate(layoutInflater, parent, false)
                    .let { KeyInformationViewHolder(it) }

    override fun onBindViewHolder(holder: KeyInformationViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            icon.setImageResource(item.iconRes)
            // The label resource is resolved through the row's own view context, not the
            // constructor context.
            title.text = holder.itemView.context.getString(item.labelRes)
            separator.isVisible = item.isRequired
        }
    }
}
