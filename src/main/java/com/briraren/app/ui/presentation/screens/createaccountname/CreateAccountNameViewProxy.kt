/*
 * Wraps the name step's bound layout. It wires the keyboard, toolbar and confirm actions, and lets
 * the presenter prefill and lock the two name fields. The confirm button stays enabled only while
 * both fields hold non-blank text. Text watchers are attached here, before the presenter exists,
 * so the presenter's prefilled text also refreshes the button.
 */
package com.briraren.app.ui.presentation.screens.createaccountname

import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentCreateAccountNameBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class CreateAccountNameViewProxy(viewBinding: FragmentCreateAccountNameBinding) :
    BaseViewProxy<CreateAccountNameDef.IPresenter>(viewBinding),
    CreateAccountNameDef.IView {

    val binding = viewBinding

    init {
        // The keyboard's done action on the last-name field hides the keyboard and clicks confirm,
        // so both paths share one handler.
        viewBinding.nameEdittext.setOnEditorActionListener(
            OnValidateActionListener {
                AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
                binding.confirmButton.performClick()
            }
        )

        // Close asks whether to leave the account creation (app/clicks/createaccount/CloseMenuItemListener, 1).
        viewBinding.matToolbar.setOnMenuItemClickListener(app.clicks.createaccount.CloseMenuItemListener(this, 1))

        // Sets up the progress
        viewBinding.progressTextview.text = context.getString(R.string.subscription_step, 1, 4)

        // Confirm checks both names, stores them and opens the contact details step
        // (app/ui/listener/DispatchingClickListener, 3).
        viewBinding.confirmButton.setOnClickListener(app.ui.listener.DispatchingClickListener(this, 3))
        // An edit in either field rechecks both fields.
        viewBinding.firstNameEdittext.doAfterTextChanged {
            refreshConfirmState()
        }
        viewBinding.nameEdittext.doAfterTextChanged {
            refreshConfirmState()
        }
    }

    /**
     * Disabling also greys the text; enabling the field later does not restore the original color.
     */
    fun setFirstName(firstName: String, enabled: Boolean) {
        binding.firstNameEdittext.setText(firstName)
        binding.firstNameEdittext.isEnabled = enabled
        if (enabled.not()) {
            binding.firstNameEdittext.setTextColor(ContextCompat.getColor(context, R.color.phoenix_content_placeholder))
        }
    }

    /**
     * Mirrors setFirstName for the last-name field.
     */
    fun setName(name: String, enabled: Boolean) {
        binding.nameEdittext.setText(name)
        binding.nameEdittext.isEnabled = enabled
        if (enabled.not()) {
            binding.nameEdittext.setTextColor(ContextCompat.getColor(context, R.color.phoenix_content_placeholder))
        }
    }

    /**
     * Null, empty or whitespace-only text counts as not filled.
     */
    fun isNameFilled() = binding.nameEdittext.text?.toString().isNullOrBlank().not()
    fun isFirstNameFilled() = binding.firstNameEdittext.text?.toString().isNullOrBlank().not()

    /**
     * Only clears errors and never sets them; for example, first "Ann" and last "  " clears the
     * first-name error and leaves confirm disabled.
     */
    fun refreshConfirmState() {
        if (isNameFilled()) {
            binding.nameInputLayout.error = null
        }
        if (isFirstNameFilled()) {
            binding.firstNameInputLayout.error = null
        }
        binding.confirmButton.isEnabled = isFirstNameFilled() && isNameFilled()
    }
}
