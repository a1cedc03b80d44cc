/*
 * View side of the disconnection screen. It exposes the layout binding and an image loader so the
 * presenter can fill in user details. It restyles two fixed texts and routes the toolbar menu and
 * two buttons to click listeners.
 */
package com.briraren.app.ui.presentation.screens.disconnection

import app.clicks.createaccount.CloseMenuItemListener
import com.briraren.app.databinding.PopinDisconnectUserBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import disconnection.DisconnectionClickListener
import org.koin.core.qualifier.named

class DisconnectViewProxy(viewBinding: PopinDisconnectUserBinding) : BaseViewProxy<DisconnectionDef.IPresenter>(viewBinding) {

    /**
     * This is public so the presenter can write the picture, name, email, device and date fields.
     */
    val binding: PopinDisconnectUserBinding = viewBinding

    // Resolved lazily from the environment Koin scope
    val picassoLoader: Lazy<PicassoLoader> = lazy {
        // getOrCreateScope opens the scope on first access if it does not exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 12))
        // Reads the text already set by the layout and sets it again with the headline style, so
        // the wording itself stays in the layout.
        viewBinding.titleTextview.apply {
            text.toString().let {
                VirtuoTypefaceUtils.setTextWithStyle(R.style.TextAppearance_Catalina_Headline6_Emphasized, it, this)
            }
        }
        // Does the same restyling for the body text, using the demi-bold body style.
        viewBinding.textview.apply {
            text.toString().let {
                VirtuoTypefaceUtils.setTextWithStyle(R.style.TextAppearance_Catalina_Body1_DemiBold, it, this)
            }
        }
        // Both buttons use the same listener type and are told apart by the number passed with
        // this proxy.
        viewBinding.fraudButton.setOnClickListener(DisconnectionClickListener(this, 0))
        viewBinding.ctaButton.setOnClickListener(DisconnectionClickListener(this, 1))
    }
}
