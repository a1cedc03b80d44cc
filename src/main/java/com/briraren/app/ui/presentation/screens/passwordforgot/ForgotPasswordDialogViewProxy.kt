/*
 * Wraps the forgot-password layout binding and drives its input handling. The submit button is
 * enabled only while the email text matches emailPattern, and this is rechecked on every edit. A
 * click clears old errors, locks the inputs through the presenter and hands the email and license
 * to the data provider.
 */
package com.briraren.app.ui.presentation.screens.passwordforgot

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.util.emailPattern
import com.briraren.app.databinding.DialogPasswordForgotBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class ForgotPasswordDialogViewProxy(viewBinding: DialogPasswordForgotBinding) : BaseViewProxy<ForgotPasswordDef.IPresenter>(
    viewBinding
), ForgotPasswordDef.IView {

    val binding: DialogPasswordForgotBinding = viewBinding

    /**
     * Blank text becomes null, so the final == true check yields false without running the
     * pattern; for example, "   " is invalid.
     */
    private val isEmailValid: Boolean
        get() {
            return binding.emailEdittext
                .text
                .toString()
                .takeUnless {
                    it.isBlank()
                }?.let {
                    emailPattern.matcher(it)
                        .matches()
                } == true
        }

    companion object {

        @JvmStatic
        fun onForgotPasswordClicked(forgotPasswordViewProxy: ForgotPasswordDialogViewProxy) {
            with(forgotPasswordViewProxy) {
                binding.emailInputLayout.error = null
                binding.licenseLayout.error = null
                val email: String? = binding.emailEdittext.text?.toString()
                val licenseNumber: String? = binding.licenseEdittext.text?.toString()
                // An empty license string still passes this check and is sent as it is.
                if (email != null && licenseNumber != null) {
                    (presenter as ForgotPasswordDialogPresenter).apply {
                        updateBottomBar(true)
                        (dataProvider as ForgotPasswordDataProvider).onForgotPassword(email, licenseNumber)
                    }
                }
            }
        }
    }

    init {
        binding.forgotPasswordButton.setOnClickListener {
            onForgotPasswordClicked(this)
        }
        binding.emailEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val emailValid = isEmailValid
                binding.forgotPasswordButton.isEnabled = emailValid
                // Only a valid email clears a shown error, so an invalid one leaves any server
                // error visible.
                if (emailValid) {
                    binding.emailInputLayout.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Sets the button state for text already present when the view is built, because the
        // watcher only fires on later edits.
        binding.forgotPasswordButton.isEnabled = isEmailValid
    }
}
