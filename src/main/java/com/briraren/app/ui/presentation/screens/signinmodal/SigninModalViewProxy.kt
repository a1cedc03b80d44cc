/*
 * Binds the sign-in modal layout, routing toolbar menu taps and the sign up, log in and Google
 * sign-in buttons to listeners, and styles the log in button's text.
 */
package com.briraren.app.ui.presentation.screens.signinmodal

import androidx.core.content.res.ResourcesCompat
import app.signinmodal.SigninModalClickListener
import app.callback.CallbackDispatcher
import com.briraren.app.databinding.FragmentSigninModalBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SigninModalViewProxy(
        viewBinding: FragmentSigninModalBinding
) : BaseViewProxy<SigninModalDef.IPresenter>(viewBinding) {

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 6))
        // The three buttons share one listener class, told apart by indices 0 to 2.
        viewBinding.signUp.setOnClickListener(SigninModalClickListener(this, 0))
        viewBinding.login.setOnClickListener(SigninModalClickListener(this, 1))
        viewBinding.googleSignIn.setOnClickListener(SigninModalClickListener(this, 2))
        // Built from the button's context and given the bold font, then applied to the log in
        // button.
        val text = VirtuoEmphasizeText.create(viewBinding.login.context)
        text.setSentence(R.string.welcome_screen_connect_cta)
        text.boldTypeface = ResourcesCompat.getFont(text.context, R.font.bold)
        text.applyTo(viewBinding.login)
    }
}
