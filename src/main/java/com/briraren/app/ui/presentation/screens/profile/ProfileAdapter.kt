/*
 * Renders the profile screen as one list whose rows are header, card, footer or plain profile
 * entries. Each item's viewType() picks the holder kind in onCreateViewHolder. onBindViewHolder
 * then hands the item to that holder, which casts it back to its own kind. The numbers in the when
 * branches must therefore match what the items return.
 */
package com.briraren.app.ui.presentation.screens.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemProfileBinding
import com.briraren.app.databinding.ItemProfileCardBinding
import com.briraren.app.databinding.ItemProfileFooterBinding
import com.briraren.app.databinding.ItemProfileHeaderBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class ProfileAdapter(context: Context, private val interaction: ProfileViewInteraction) :
    ListAdapter<ProfileAdapterItem, BaseProfileViewHolder<*>>(
        SimpleDiffUtilItemCallback<ProfileAdapterItem>()) {
    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        // The type is taken from the item itself, so rows of different kinds can sit in any order.
        return getItem(position).viewType()
    }

    override fun onBindViewHolder(holder: BaseProfileViewHolder<*>, position: Int) {
        // bind receives the base type, so a holder given a different item kind fails at its cast.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProfileViewHolder<*> {
        // Branches are tried in order: type 1 gives a header, the footer's type gives a footer, 2
        // gives a card. If the footer's type were also 1, the header branch would win.
        return when(viewType) {
            1 -> {
                val binding = ItemProfileHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding, interaction)
            }
            // Compared at runtime against whatever Footer.viewType() returns, not a fixed literal.
            ProfileAdapterItem.Footer.viewType() -> {
                val binding = ItemProfileFooterBinding.inflate(inflater, parent, false)
                FooterViewHolder(binding)
            }
            2 -> {
                val binding = ItemProfileCardBinding.inflate(inflater, parent, false)
                CardViewHolder(binding, interaction)
            }
            else -> {
                // Every type not matched above, for example 0 or 3, falls back to a plain profile
                // row.
                val binding = ItemProfileBinding.inflate(inflater, parent, false)
                ProfileViewHolder(binding, interaction)
            }
        }
    }
}
