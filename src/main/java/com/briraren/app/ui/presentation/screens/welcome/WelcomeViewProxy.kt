/*
 * Binds the welcome layout to its presenter contract: each clickable control gets a
 * WelcomeClickListener holding this proxy and a distinct index from 0 to 5, and the login control
 * shows an emphasized sentence in bold font. All wiring happens once in init, so the binding must
 * already be inflated when the proxy is constructed.
 */
package com.briraren.app.ui.presentation.screens.welcome

import androidx.core.content.res.ResourcesCompat
import com.briraren.app.databinding.FragmentWelcomeBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import q9.WelcomeClickListener

class WelcomeViewProxy(val binding: FragmentWelcomeBinding) :
    BaseViewProxy<WelcomeDef.IPresenter>(binding), WelcomeDef.IView {

    init {
        with(binding) {
            // The listener picks its action by the index passed here
            signUp.setOnClickListener(WelcomeClickListener(this@WelcomeViewProxy, 0))
            closeImagebutton.setOnClickListener(WelcomeClickListener(this@WelcomeViewProxy, 1))
            login.setOnClickListener(WelcomeClickListener(this@WelcomeViewProxy, 2))
            addAVoucher.setOnClickListener(WelcomeClickListener(this@WelcomeViewProxy, 3))
            addVoucherChipFullScreen.setOnClickListener(
                WelcomeClickListener(
                    this@WelcomeViewProxy,
                    4,
                ),
            )
            googleSignIn.setOnClickListener(WelcomeClickListener(this@WelcomeViewProxy, 5))

            // Sentence and bold font are set before applyTo renders the result into the login
            // view.
            val welcomeText = VirtuoEmphasizeText.create(login.context)
            welcomeText.setSentence(R.string.welcome_screen_connect_cta)
            welcomeText.boldTypeface = ResourcesCompat.getFont(welcomeText.context, R.font.bold)
            welcomeText.applyTo(login)
        }
    }
}
