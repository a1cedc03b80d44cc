/*
 * Presenter for the forgot-password dialog. It sets the starting visibility of the license field
 * and toggles the inputs while a request is pending. Its coroutine scope is the dialog's
 * lifecycleScope, so a pending request is cancelled together with the fragment.
 */
package com.briraren.app.ui.presentation.screens.passwordforgot

import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.databinding.DialogPasswordForgotBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope

class ForgotPasswordDialogPresenter(
    provider: ForgotPasswordDataProvider,
    view: ForgotPasswordDialogViewProxy,
    val dialogFragment: BottomSheetDialogFragment,
    showLicense: Boolean
) :
    BasePresenter<ForgotPasswordDef.IDataProvider, ForgotPasswordDef.IView>(provider, view), ForgotPasswordDef.IPresenter {

    override val coroutineScope: CoroutineScope get() = dialogFragment.lifecycleScope

    init {
        with(view.binding) {
            licenseLayout.isVisible = showLicense
            if (showLicense) {
                // When the license field is shown, the email keyboard offers Next to move into it
                // instead of finishing.
                emailEdittext.imeOptions = EditorInfo.IME_ACTION_NEXT
            }
        }
    }

    /**
     * Called with true before a request and with false once it succeeds or fails with an API
     * error. With true, both text fields and the submit button are disabled.
     */
    override fun updateBottomBar(isWaitingForData: Boolean) {
        setNavigationVisible(isWaitingForData)
        val forgotPasswordBinding: DialogPasswordForgotBinding = (view as ForgotPasswordDialogViewProxy).binding
        forgotPasswordBinding.emailEdittext.isEnabled = !isWaitingForData
        forgotPasswordBinding.licenseEdittext.isEnabled = !isWaitingForData
        forgotPasswordBinding.forgotPasswordButton.isEnabled = !isWaitingForData
    }
}
