/*
 * Sends the forgot-password request and routes its outcome back into the dialog's views. The call
 * runs on the main thread in the presenter's coroutine scope. On success it unlocks the inputs,
 * closes the dialog and shows a banner. An API error either reveals the license field or shows its
 * message under a field.
 */
package com.briraren.app.ui.presentation.screens.passwordforgot

import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.briraren.app.core.model.ForgotPasswordRequest
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.AuthService
import com.briraren.app.ui.presentation.presenter.showSuccessBanner
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class ForgotPasswordDataProvider : BaseDataProvider<ForgotPasswordDef.IPresenter>(),
    ForgotPasswordDef.IDataProvider {

    /**
     * Resolved on first use from the Koin scope with id "environmentScope", which is created if it
     * does not exist yet.
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    /**
     * Expects presenter to be a ForgotPasswordDialogPresenter, and the caller has already locked
     * the inputs through updateBottomBar(true).
     */
    fun onForgotPassword(email: String, licenseNumber: String) {
        (presenter as ForgotPasswordDialogPresenter).coroutineScope.launch(Dispatchers.Main) {
            try {
                restServiceProvider.getService(AuthService::class.java)
                    .forgotPassword(ForgotPasswordRequest(email, licenseNumber))
                    .also {
                        (presenter as ForgotPasswordDialogPresenter).run {
                            updateBottomBar(false)
                            dialogFragment.dismiss()
                            // A notification from the server takes precedence over the local
                            // success string.
                            showSuccessBanner(it.notification ?: activity.getString(R.string.forgot_password_success))
                        }
                    }
            } catch (e: Exception) {
                if (e is APIException) {
                    val forgotPasswordPresenter = (presenter as ForgotPasswordDialogPresenter)
                    val forgotPasswordBinding = (forgotPasswordPresenter.view as ForgotPasswordDialogViewProxy).binding
                    // The server wants a license number, so the hidden license field is shown and
                    // the email keyboard action becomes Next, letting focus move into it.
                    if (e.code == APIException.DRIVER_LICENSE_REQUIRED) {
                        forgotPasswordBinding.licenseLayout.isVisible = true
                        forgotPasswordBinding.emailEdittext.imeOptions = EditorInfo.IME_ACTION_NEXT
                    } else {
                        (if (forgotPasswordBinding.licenseLayout.isVisible) forgotPasswordBinding.licenseLayout else forgotPasswordBinding.emailInputLayout).error = e.message ?: ""
                    }
                    forgotPasswordPresenter.updateBottomBar(false)
                }
            }
        }
    }
}
