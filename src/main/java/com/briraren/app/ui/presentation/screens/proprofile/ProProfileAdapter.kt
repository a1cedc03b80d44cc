/*
 * Shows a mixed profile list in a RecyclerView by mapping each item subtype to its own layout and
 * view holder. getItemViewType uses the layout resource id of the item's subtype as the view type.
 * onCreateViewHolder turns that id back into an inflated binding and the matching holder, and
 * onBindViewHolder passes the item to that holder. ListAdapter works out list changes with
 * SimpleDiffUtilItemCallback.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemProProfileBillingAddressBinding
import com.briraren.app.databinding.ItemProProfileMyCompanyBinding
import com.briraren.app.databinding.ItemProProfilePaymentMethodBinding
import com.briraren.app.databinding.ItemProProfileTitleSectionBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class ProProfileAdapter(
    context: Context,
    interactionInterface: ProProfileInteraction
) : ListAdapter<ProProfileAdapterItem, ProProfileViewHolder<*>>(com.briraren.app.ui.util.SimpleDiffUtilItemCallback<ProProfileAdapterItem>()) {

    /**
     * Every holder created here gets this callback except the section title holder.
     */
    val interaction = interactionInterface
    /**
     * Built once from the constructor context and reused for every inflation.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * No else branch is needed because the sealed class covers every subtype. A new subtype must
     * get a branch here, and its layout id must also be matched in onCreateViewHolder, or it ends
     * up in the title holder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is ProProfileAdapterItem.SectionTitle -> R.layout.item_pro_profile_title_section
            is ProProfileAdapterItem.BillingAddressBlock -> R.layout.item_pro_profile_billing_address
            is ProProfileAdapterItem.MyCompanyBlock -> R.layout.item_pro_profile_my_company
            is ProProfileAdapterItem.PaymentMethodBlock -> R.layout.item_pro_profile_payment_method
        }

    override fun onBindViewHolder(holder: ProProfileViewHolder<*>, position: Int) {
        // The holder is star-projected, so getting the right item into the right holder depends on
        // the view type mapping.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProProfileViewHolder<*> =
        when (viewType) {
            R.layout.item_pro_profile_billing_address -> {
                // The last argument is false because RecyclerView attaches item views itself; the
                // parent is still passed so layout params are resolved.
                val binding = ItemProProfileBillingAddressBinding.inflate(inflater, parent, false)
                ProProfileViewHolder.BillingAddressViewHolder(binding, interaction)
            }
            R.layout.item_pro_profile_my_company -> {
                val binding = ItemProProfileMyCompanyBinding.inflate(inflater, parent, false)
                ProProfileViewHolder.MyCompanyViewHolder(binding, interaction)
            }
            R.layout.item_pro_profile_payment_method -> {
                val binding = ItemProProfilePaymentMethodBinding.inflate(inflater, parent, false)
                ProProfileViewHolder.PaymentMethodViewHolder(binding, interaction)
            }
            // Any other view type is rendered as a section title
            else -> {
                val binding = ItemProProfileTitleSectionBinding.inflate(inflater, parent, false)
                ProProfileViewHolder.SectionTitleViewHolder(binding)
            }
        }
}
