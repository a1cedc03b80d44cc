/*
 * Wires up the company-info form's listeners: the toolbar and the call-to-action button share one
 * click listener class, told apart by action 0 or 1. Focus in either field runs the motion layout
 * to its end and scrolls down, and losing focus resets both. Every text change and the keyboard's
 * validate action recheck both fields, and the button is enabled or triggered only when each field
 * is filled.
 */
package com.briraren.app.ui.presentation.screens.proprofilemodification

import android.text.Editable
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentProProfileModificationBinding
import com.briraren.app.ui.view.SimpleOnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class ProProfileModificationViewProxy(viewBinding: FragmentProProfileModificationBinding) :
    BaseViewProxy<ProProfileModificationPresenter>(
        viewBinding
    ), ProProfileModificationDef.IView {
    val binding = viewBinding

    init {
        binding.matToolbar.setNavigationOnClickListener(ProProfileModificationClickListener(this, 0))
        binding.tapInterceptor.setOnClickListener {
            // Consumes taps so they don't reach the views underneath
        }
        binding.cta.setOnClickListener(ProProfileModificationClickListener(this, 1))

        // One function serves both fields, and it checks the focus of either one, so moving focus
        // between them keeps the expanded state.
        val onFocusChangeFunction = fun(_: View, _: Boolean) {
            if (binding.companyVATEdittext.hasFocus() || binding.companyNameEdittext.hasFocus()) {
                binding.root.transitionToEnd()
                binding.scrollView.scrollTo(0, binding.scrollView.maxScrollAmount)
            } else {
                binding.root.progress = 0f
                binding.scrollView.scrollTo(0, 0)
            }
        }

        binding.companyVATEdittext.setOnFocusChangeListener(onFocusChangeFunction)
        binding.companyNameEdittext.setOnFocusChangeListener(onFocusChangeFunction)

        val onTextChangedFunction = fun(_: Editable?) {
            // The button's enabled state follows the same check that the click listener applies
            // before saving.
            binding.cta.isEnabled = isFormEmpty()
        }

        binding.companyVATEdittext.doAfterTextChanged(onTextChangedFunction)
        binding.companyNameEdittext.doAfterTextChanged(onTextChangedFunction)

        binding.companyVATEdittext.setOnEditorActionListener(SimpleOnValidateActionListener {
            AndroidUtil.hideKeyboard(presenter.activity)

            binding.companyVATEdittext.clearFocus()
            binding.root.progress = 0f

            if (isFormEmpty()) {
                binding.cta.callOnClick()
            }
        })
    }

    /**
     * This is true only when both texts are non-null and non-blank. For example, name "A" with a
     * blank VAT gives false.
     */
    fun isFormEmpty(): Boolean {
        return !(binding.companyVATEdittext.text.isNullOrBlank() || binding.companyNameEdittext.text.isNullOrBlank())
    }
}
