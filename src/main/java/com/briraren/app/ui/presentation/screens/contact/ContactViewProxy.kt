/*
 * Binds the contact screen layout. The app bar's close button triggers back navigation through the
 * presenter's activity. The inner adapter renders the presenter's list, choosing a header or
 * contact row from each item's viewType, and opens a contact when its row is tapped.
 */
package com.briraren.app.ui.presentation.screens.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.getOpeningHoursText
import com.briraren.app.core.util.openContact
import com.briraren.app.databinding.FragmentContactBinding
import com.briraren.app.databinding.ItemHelpContactBinding
import com.briraren.app.databinding.ItemHelpSectionHeaderBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterContactItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterSectionHeader
import com.briraren.app.ui.presentation.screens.help.HelpSectionHeaderViewHolder
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ContactViewProxy(viewBinding: FragmentContactBinding) : BaseViewProxy<ContactDef.IPresenter>(viewBinding) {

    val binding = viewBinding

    init {
        // The presenter must be a BasePresenter with a non-null activity when the button is
        // tapped. Otherwise the cast or the !! throws.
        viewBinding.appBarLayout.setOnCloseClickListener {
            (presenter as BasePresenter<*, *>).activity!!.onBackPressed()
        }
    }

    inner class ContactsViewHolder(viewBinding: ItemHelpContactBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }

    inner class ContactsAdapter(private val contacts: ArrayList<HelpCenterListItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        override fun getItemViewType(position: Int): Int {
            // This value reaches onCreateViewHolder as viewType, so the item classes and that
            // check must agree that 2 means a section header.
            return contacts[position].viewType
        }

        override fun getItemCount(): Int = contacts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 2 is the section header
            return if (viewType == 2) {
                HelpSectionHeaderViewHolder(ItemHelpSectionHeaderBinding.inflate(inflater, parent, false))
            } else {
                // Every view type other than 2 gets a contact row, not only contact items.
                ContactsViewHolder(ItemHelpContactBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contact = contacts[position]
            // Both the item class and the holder class are checked. If viewType and the item class
            // disagree, the row is left unbound.
            if (contact is HelpCenterContactItem && holder is ContactsViewHolder) {
                holder.binding.apply {
                    contactName.text = contact.contact.name
                    contactIcon.setImageResource(
                        when {
                            // Chat takes precedence over email when a contact is both, and any
                            // other contact gets the headphones icon.
                            contact.contact.isChat -> R.drawable.ic_support_chat
                            contact.contact.isEmail -> R.drawable.ic_support_email
                            else -> R.drawable.ic_support_headphones
                        }
                    )
                    openingHours.text = contact.contact.openingHours.getOpeningHoursText(holder.itemView.context)

                    // The listener is replaced on each bind, so a recycled row opens the contact
                    // it currently shows.
                    holder.itemView.setOnClickListener {
                        contact.contact.openContact(context)
                    }

                    // Invisible rather than gone, so the last row keeps the same height as the
                    // others.
                    separator.isInvisible = contact.isLastOfSection
                }
            } else if (contact is HelpCenterSectionHeader && holder is HelpSectionHeaderViewHolder) {
                holder.bind(contact)
            }
        }
    }
}
