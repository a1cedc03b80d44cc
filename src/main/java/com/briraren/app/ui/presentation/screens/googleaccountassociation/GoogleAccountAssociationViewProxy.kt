package com.briraren.app.ui.presentation.screens.googleaccountassociation

import androidx.core.widget.doOnTextChanged
import com.briraren.app.databinding.FragmentGoogleAccountAssociationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wires the binding's widgets to the presenter and keeps the confirm button enabled only while the
 * password field has non-blank text.
 */
class GoogleAccountAssociationViewProxy(viewBinding: FragmentGoogleAccountAssociationBinding) :
    BaseViewProxy<GoogleAccountAssociationDef.IPresenter>(viewBinding), GoogleAccountAssociationDef.IView {

    val binding: FragmentGoogleAccountAssociationBinding = viewBinding

    init {
        binding.apply {
            matToolbar.setOnMenuItemClickListener {
                (presenter as GoogleAccountAssociationPresenter).isSyveFenVerifyPictures()
            }

            confirmButton.setOnClickListener {
                submitPassword(this@GoogleAccountAssociationViewProxy)
            }

            // When text is typed, an existing error is cleared only if the text is non-blank. For
            // example, "  " keeps the error and disables the button.
            password.binding.editText.doOnTextChanged { text, _, _, _ ->
                val isTextSet: Boolean = text.isNullOrBlank().not()
                if (isTextSet && binding.password.error != null) {
                    binding.password.error = null
                }
                binding.confirmButton.isEnabled = isTextSet
            }
            // doOnTextChanged only fires on later edits, so the button's starting state is set
            // here from any text already present.
            confirmButton.isEnabled = password.text?.toString().isNullOrBlank().not()
        }
    }

    companion object {
        /**
         * A null field text becomes "", and the text is read before the coroutine starts.
         * associate then runs on Dispatchers.Main in the presenter's lifecycle scope, so it is
         * cancelled if that lifecycle is destroyed.
         */
        fun submitPassword(proxy: GoogleAccountAssociationViewProxy) {
            val password = proxy.binding.password.text?.toString() ?: ""
            (proxy.presenter as GoogleAccountAssociationPresenter).apply {
                updateBottomBar(true)
                (dataProvider as GoogleAccountAssociationDataProvider).apply {
                    (presenter as GoogleAccountAssociationPresenter).scope.launch(Dispatchers.Main) {
                        associate(password)
                    }
                }
            }
        }
    }
}
