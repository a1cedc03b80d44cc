/*
 * Handles the password step of account creation. A text watcher enables the submit button and
 * clears the field error once the entry exceeds five characters. The keyboard's validate action
 * and the button both call submitPassword. That method checks the length again and either shows an
 * error or sends a ChangePasswordRequest through the presenter's data provider. The presenter is
 * cast to concrete types, so a matching presenter must be attached before any input arrives.
 */
package com.briraren.app.ui.presentation.screens.createaccountpassword

import com.briraren.app.core.model.ChangePasswordRequest
import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentCreateAccountPasswordBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class CreateAccountPasswordViewProxy(viewBinding: FragmentCreateAccountPasswordBinding) :
    BaseViewProxy<CreateAccountPasswordDef.IPresenter>(viewBinding), CreateAccountPasswordDef.IView {

    val binding = viewBinding

    init {
        viewBinding.passwordEdittext.setOnEditorActionListener(OnValidateActionListener {
            // The keyboard is hidden through the presenter's activity, which needs the presenter
            // to be a BasePresenter.
            AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
            submitPassword()
        })

        viewBinding.passwordEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // At least six characters are needed: "abcde" keeps the button disabled and
                // "abcdef" enables it.
                val valid = binding.passwordEdittext.text.toString().length > 5
                if (valid) {
                    // The error is only cleared here, never set, so an error from submitPassword
                    // stays until the entry becomes long enough.
                    binding.passwordInputLayout.error = null
                }
                binding.forgotPasswordButton.isEnabled = valid
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewBinding.forgotPasswordButton.setOnClickListener { submitPassword() }
    }

    fun submitPassword() {
        val password: String = binding.passwordEdittext.text.toString()
        val valid =
            binding.passwordEdittext.text.toString().length > 5 // on vérifie que le mot de passe est ok

        // si on a pas de mot de passe bon car inférieur à la norme mise en place.
        if (!valid) {
            binding.passwordInputLayout.error = context.getString(R.string.create_account_password_error)
        }

        if (valid) {
            // This local value shadows the property to reach presenter-specific members and the
            // token.
            val presenter = presenter as CreateAccountPasswordPresenter
            presenter.updateBottomBar(true)
            (presenter.dataProvider as CreateAccountPasswordDataProvider).changePassword(ChangePasswordRequest(password, presenter.token), presenter.token)
        }
    }
}
