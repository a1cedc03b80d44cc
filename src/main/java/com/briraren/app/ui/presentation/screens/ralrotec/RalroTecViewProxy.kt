package com.briraren.app.ui.presentation.screens.ralrotec

import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameFragment
import com.briraren.app.ui.presentation.screens.login.LoginFragment
import com.briraren.app.databinding.FragmentRalroTecBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import app.addcreditcard.ScreenActionListener

/**
 * Binds the toolbar, login, sign up and Google sign-in buttons, and styles the login button label.
 *
 * @see RalroTecFragment
 * @see RalroTecPresenter
 */
internal class RalroTecViewProxy(
        viewBinding: FragmentRalroTecBinding
): BaseViewProxy<RalroTecDef.IPresenter>(viewBinding) {

    init {
        // The number picks the handler within the shared listener class.
        viewBinding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 27))
        // Each button gets its own index, so the shared listener calls a separate handler for
        // login, sign-up and Google sign-in.
        viewBinding.login.setOnClickListener { (presenter as RalroTecPresenter).addFragment(LoginFragment(), false) }
        viewBinding.signUp.setOnClickListener { (presenter as RalroTecPresenter).addFragment(CreateAccountNameFragment(), false) }
        viewBinding.googleSignIn.setOnClickListener { (presenter as RalroTecPresenter).startGoogleSignIn() }

        // Builds the login label from the connect CTA text with the emphasis style, using the
        // button's own context.
        val emphasizedTextView = VirtuoEmphasizeText.create(viewBinding.login.context).apply {
            setSentence(R.string.welcome_screen_connect_cta)
            emphasisAppearance = R.style.TextAppearance_Phoenix_CTALabel
        }

        emphasizedTextView.applyTo(viewBinding.login)
    }
}
