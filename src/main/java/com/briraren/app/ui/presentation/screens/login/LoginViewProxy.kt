/*
 * Binds the login form to the presenter. Each text change revalidates the fields and enables or
 * disables the confirm button. Pressing confirm, or the keyboard action on the password field,
 * passes the typed credentials to the presenter's login method.
 */
package com.briraren.app.ui.presentation.screens.login

import app.listeners.login.LoginClickListener
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import androidx.core.util.PatternsCompat
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentLoginBinding
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class LoginViewProxy(viewBinding: FragmentLoginBinding) :
    BaseViewProxy<LoginDef.IPresenter>(viewBinding), LoginDef.IView {

    /**
     * Kept as a property so later validation and the presenter can reach the views.
     */
    val binding = viewBinding

    /**
     * Check if an email is valid
     *
     * @return {@code true} if it is, {@code false} otherwise.
     */
    fun isEmailValid(): Boolean {
        val emailContent = binding.emailEdittext.text.toString()
        // Empty text returns false before the email pattern is checked.
        return !TextUtils.isEmpty(emailContent) &&
                PatternsCompat.EMAIL_ADDRESS.matcher(emailContent).matches()
    }

    init {
        val listener = OnValidateActionListener {
            // The keyboard action hides the keyboard and then reuses the confirm button's click,
            // so both paths go through the same login call.
            AndroidUtil.hideKeyboard((presenter as LoginPresenter).activity);
            binding.confirmButton.performClick()
        }

        viewBinding.passwordEdittext.setOnEditorActionListener(listener)

        viewBinding.passwordEdittext.transformationMethod = PasswordTransformationMethod()
        // button listeners
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (presenter as LoginPresenter).activity?.onBackPressed()
            // Returning true marks the menu click as handled.
            true
        }
        viewBinding.confirmButton.setOnClickListener {
            (presenter as LoginPresenter).login(
                binding.emailEdittext.text.toString(),
                binding.passwordEdittext.text.toString()
            )
        }
        viewBinding.forgotPasswordButton.setOnClickListener(LoginClickListener(this, 1))
        viewBinding.emailEdittext.doAfterTextChanged {
            updateFormState()
        }
        viewBinding.passwordEdittext.doAfterTextChanged {
            updateFormState()
        }

        // Fills the form with the given credentials; not invoked here
        val devIdentifiersInjector :(login: String, password: String) -> Unit = { login: String, password: String ->
            binding.emailEdittext.setText(login)
            binding.passwordEdittext.setText(password)
        }

    }

    /**
     * Update the state of the form based on user actions.
     */
    fun updateFormState() {
        val isEmailValid = isEmailValid()
        if (isEmailValid) {
            binding.emailInputLayout.error = null
        }
        // At least 6 characters are required, so "abcde" fails and "abcdef" passes.
        val isPasswordValid = binding.passwordEdittext.text.toString().length > 5
        // Errors are only cleared here when a field becomes valid; this method never sets them.
        if (isPasswordValid) {
            binding.passwordLayout.error = null
        }

        binding.confirmButton.isEnabled = isEmailValid && isPasswordValid
    }
}
