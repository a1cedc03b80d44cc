/*
 * Fills the key contact screen once, when the presenter is built. It filters the configured
 * contacts for the booking, inflates one row per contact into the container and sends each row's
 * click to onContactClicked, which opens chat, mail or the dialer. It then stretches a spacer so
 * the content fills the scroll view. This happens at once if the scroll view is already laid out,
 * or else after its next layout pass.
 */
package com.briraren.app.ui.presentation.screens.keycontact

import io.intercom.android.sdk.Intercom
import com.briraren.app.core.model.server.Init
import android.net.Uri
import android.content.Intent
import com.briraren.presentation.definition.Base

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.getOpeningHoursText
import com.briraren.app.databinding.ItemContactBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "key Contact Customer Service")
class KeyContactPresenter(
    provider: KeyContactDataProvider,
    view: KeyContactViewProxy,
    isEmergency: Boolean
) : BasePresenter<KeyContactDef.IDataProvider, Base.IView>(provider, view),
    KeyContactDef.IPresenter {

    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Contacts with a duplicate code keep only their first entry. The car-model filter runs after
     * the emergency filter, so in an emergency a chat contact that is not available for the
     * booking's vehicle is dropped as well.
     */
    init {
        // In an emergency only the chat and help contacts are offered
        val contactList = provider.configurationLoader.contacts
            .distinctBy { it.code }
            .filter { isEmergency.not()
                    || it.code == "virtuo-chat"
                    || it.code == "virtuo-help"
            }
            .filter { it.isAvailableForCarModel(provider.booking.vehicleCode) }
        with(view.viewBinding) {
            // Returns true only for the close item, which marks the click as handled and navigates
            // back; any other item is reported as not handled.
            matToolbar.setOnMenuItemClickListener { item ->
                (item.itemId == R.id.action_close).also { if (it) activity?.onBackPressed() }
            }

            // Clears any existing children so the container holds only the rows built below.
            contactsContainer.removeAllViews()

            val inflater = LayoutInflater.from(view.context)
            // Rows are inflated without attaching, so they take the container's layout params and
            // are then added exactly once by addView.
            contactList.forEach { contact ->
                val itemContactBinding =
                    ItemContactBinding.inflate(inflater, contactsContainer, false)
                with(itemContactBinding) {
                    typeTextview.text = contact.name
                    hourTextview.text =
                        contact.openingHours.getOpeningHoursText(view.context)
                    // A contact flagged as both chat and e-mail gets the chat icon; any other
                    // contact gets the headset icon.
                    imageview.setImageResource(
                        when {
                            contact.isChat -> R.drawable.ic_support_chat
                            contact.isEmail -> R.drawable.ic_support_email
                            else -> R.drawable.ic_support_headphones
                        }
                    )

                    root.setOnClickListener {
                        onContactClicked(contact)
                    }

                    contactsContainer.addView(root)
                }
            }

            // Stretch the spacer so that the content fills the whole scroll view
            if (ViewCompat.isLaidOut(scrollView) && scrollView.isLayoutRequested.not()) {
                // Example: a scroll view 800 px tall, with 600 px of content and 40 px of bottom
                // padding, gives a 160 px spacer. If content plus padding already reaches the
                // height, the spacer is left unchanged.
                if (scrollingContentContainer.height + scrollView.paddingBottom < scrollView.height) {
                    val newSpaceHeight =
                        scrollView.height - scrollingContentContainer.height - scrollView.paddingBottom
                    space.updateLayoutParams<LinearLayout.LayoutParams> { height = newSpaceHeight }
                }
            } else {
                // Waits for a layout pass, because the heights are not valid until the scroll view
                // has been measured.
                scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the spacer is sized only once and
                        // not on every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        if (view.viewBinding.scrollingContentContainer.height + view.viewBinding.scrollView.paddingBottom < view.viewBinding.scrollView.height) {
                            val newSpaceHeight =
                                view.viewBinding.scrollView.height - view.viewBinding.scrollingContentContainer.height - view.viewBinding.scrollView.paddingBottom
                            view.viewBinding.space.updateLayoutParams<LinearLayout.LayoutParams> {
                                height = newSpaceHeight
                            }
                        }
                    }
                })
            }
        }
    }

    /** Chat opens the messenger, e-mail the mail app, any other contact the dialer. */
    fun onContactClicked(contact: Init.Contact) {
        when {
            contact.isChat -> Intercom.client().displayMessenger()
            // For e-mail contacts the number field holds the address. ACTION_SENDTO with a mailto
            // URI targets mail apps. If no activity is attached, nothing happens.
            contact.isEmail -> activity?.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${contact.number}")))
            else -> activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${contact.number}")))
        }
    }
}
