/*
 * Draws the troubleshooting steps and the help contact list on the bound layout and sends taps to
 * the presenter. showStep fills in the title, body and button text, shows the body and button, and
 * hides the contact list. showContactNumbers does the reverse and rebuilds one row per contact.
 * showLoading only disables the button, and the next showStep enables it again.
 */
package com.briraren.app.ui.presentation.screens.keyconnectionissue

import com.briraren.app.databinding.ItemContactBinding
import android.view.LayoutInflater
import android.view.View
import app.ui.callbacks.CloseMenuItemListener
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentKeyConnectionIssueBinding
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssuePresenter.Step
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class KeyConnectionIssueViewProxy(val binding: FragmentKeyConnectionIssueBinding) : BaseViewProxy<KeyConnectionIssueDef.IPresenter>(binding), KeyConnectionIssueDef.IView {
    init {
        // Toolbar menu clicks go to a CloseMenuItemListener that is given this proxy.
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 2))
    }

    fun onContactSelected(contact: Init.Contact) {
        (presenter as KeyConnectionIssuePresenter).onSelectContact(contact)
    }

    override fun showStep(step: KeyConnectionIssuePresenter.Step) {
        // Only REBOOT_APP, REBOOT_BLUETOOTH and CONTACT_SUPPORT have their own title and body.
        // APP_VERSION, APP_VERSION_UPDATED and CONTACT_NUMBERS get empty text.
        binding.titleTextView.text = when (step) {
            Step.REBOOT_APP -> { context.getString(R.string.connection_hints_quit_title) }
            Step.REBOOT_BLUETOOTH -> { context.getString(R.string.connection_hints_ble_title) }
            Step.CONTACT_SUPPORT -> { context.getString(R.string.connection_hints_customer_service_title) }
            else -> ""
        }
        binding.bodyTextView.text = when (step) {
            Step.REBOOT_APP -> { context.getString(R.string.connection_hints_quit_description) }
            Step.REBOOT_BLUETOOTH -> { context.getString(R.string.connection_hints_ble_description) }
            Step.CONTACT_SUPPORT -> { context.getString(R.string.connection_hints_customer_service_description) }
            else -> ""
        }
        // Only CONTACT_SUPPORT gets its own button label, and every other step uses the common
        // one.
        binding.ctaButton.text = when (step) {
            Step.CONTACT_SUPPORT -> context.getString(R.string.connection_hints_customer_service_cta)
            else -> context.getString(R.string.connection_hints_cta)
        }
        binding.contactsContainer.visibility = View.GONE
        binding.bodyTextView.visibility = View.VISIBLE
        binding.ctaButton.visibility = View.VISIBLE
        // Re-enabling undoes showLoading, so the button works again once a step is shown.
        binding.ctaButton.isEnabled = true
        binding.ctaButton.setOnClickListener { presenter.next() }
    }

    /** The last step: the help line numbers, each one calls its number when tapped. */
    override fun showContactNumbers(contacts: List<Init.Contact>) {
        binding.bodyTextView.visibility = View.GONE
        binding.ctaButton.visibility = View.GONE
        // Clearing first stops rows from an earlier call from piling up.
        binding.contactsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        contacts.forEach { contact ->
            val item = ItemContactBinding.inflate(inflater, binding.contactsContainer, false)
            item.typeTextview.text = contact.name
            // The number is shown in the hour text view.
            item.hourTextview.text = contact.number
            item.imageview.setImageResource(R.drawable.ic_support_headphones)
            item.root.setOnClickListener { onContactSelected(contact) }
            binding.contactsContainer.addView(item.root)
        }
        binding.contactsContainer.visibility = View.VISIBLE
    }

    /** While the app version is checked the call to action waits. */
    override fun showLoading() {
        // Texts and visibility are left unchanged, and only taps on the button are blocked.
        binding.ctaButton.isEnabled = false
    }
}
