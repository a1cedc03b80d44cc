/*
 * Sets up the password change form: it sets the title, makes the toolbar's back icon hide the
 * keyboard and go back, and routes both the new-password editor action and button clicks into
 * validateAndSubmit. Validation marks each invalid field with an error and stops there. Otherwise
 * the form is locked, a UserUpdateRequest is sent through UserService on the IO scheduler, and the
 * current user is fetched afterwards. Results arrive on the main thread in ChangePasswordConsumer,
 * which caches the user, stores the new password for fingerprint login and leaves the screen, or
 * in ChangePasswordError, which unlocks the form and hands the error on.
 */
package com.briraren.app.ui.presentation.screens.passwordchange

import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.PopinPasswordChangeBinding
import com.briraren.app.ui.dialog.FingerPrintDialogFragment
import com.briraren.app.ui.presentation.presenter.showSuccessBannerFromResource
import com.briraren.app.ui.view.SimpleOnValidateActionListener
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ChangePasswordViewProxy(val binding: PopinPasswordChangeBinding) :
    BasePopinViewProxy<ChangePasswordDef.IPresenter>(binding),
    ChangePasswordDef.IView {

    init {
        binding.title.setText(R.string.change_password_header)

        binding.matToolbar.setNavigationOnClickListener {
            val viewPresenter = presenter as ChangePasswordPresenter
            AndroidUtil.hideKeyboard(viewPresenter.activity)
            viewPresenter.activity.onBackPressed()
        }

        // Pressing the keyboard action on the new password field behaves like tapping the button.
        val simpleActionListener = SimpleOnValidateActionListener {
            binding.changePasswordButton.performClick()
        }

        binding.newPassword.setOnEditorActionListener(simpleActionListener)

        binding.changePasswordButton.setOnClickListener {
            validateAndSubmit(this)
        }
    }

    companion object {
        @JvmStatic
        fun validateAndSubmit(viewProxy: ChangePasswordViewProxy) {
            // Both fields are checked before returning, so every invalid field shows its error at
            // the same time.
            var isValid = true
            val currentPassword = viewProxy.binding.currentPassword
            val currentPasswordString = currentPassword.text.toString()
            if (currentPasswordString.isBlank()) {
                currentPassword.error = currentPassword.context.getString(R.string.create_account_password_error)
                isValid = false
            } else {
                currentPassword.error = null
            }
            val newPassword = viewProxy.binding.newPassword
            val newPasswordString = newPassword.text.toString()
            // The new password needs at least six characters: a five-character entry such as
            // "abcde" fails the length check, and the blank check rejects whitespace-only input of
            // any length.
            if (newPasswordString.isBlank() || newPasswordString.length <= 5) {
                newPassword.error = newPassword.context.getString(R.string.create_account_password_error)
                isValid = false
            } else {
                newPassword.error = null
            }

            if (!isValid) {
                return
            }

            val viewPresenter = viewProxy.presenter as ChangePasswordPresenter
            // Locks the inputs and button until one of the consumers below calls
            // updateBottomBar(false).
            viewPresenter.updateBottomBar(true)

            // Transform and send the values to backend
            val presenter = viewPresenter.dataProvider as ChangePasswordDataProvider
            val requestData = UserUpdateRequest.Builder()
                .apply { setPasswords(currentPasswordString, newPasswordString) }
                .build()

            presenter.restServiceProvider.getService(UserService::class.java)
                .updateAsObservable(requestData)
                .subscribeOn(Schedulers.io())
                .flatMap { presenter.userManager.currentUserObservable }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChangePasswordConsumer(presenter, requestData), ChangePasswordError(presenter))
        }

        class ChangePasswordConsumer(
            val presenter: ChangePasswordDataProvider,
            val requestData: UserUpdateRequest
        ) : Consumer<UserResult?> {
            @Throws(Exception::class)
            override fun accept(result: UserResult?) {
                presenter.userManager.cacheUser(result)

                // Keep fingerprint logged.
                val password = requestData.newPassword
                // The new password is saved to preferences so that fingerprint login keeps working
                // after the change.
                password?.also { FingerPrintDialogFragment.storePassword(password, presenter.preferences) }

                val viewPresenter = presenter.presenter as ChangePasswordPresenter
                viewPresenter.updateBottomBar(false)

                AndroidUtil.hideKeyboard(viewPresenter.activity)
                viewPresenter.activity.onBackPressed()

                // Show a success message
                viewPresenter.showSuccessBannerFromResource(R.string.change_password_success)
            }
        }

        class ChangePasswordError(
            val presenter: ChangePasswordDataProvider
        ) : Consumer<Throwable?> {
            @Throws(Exception::class)
            override fun accept(error: Throwable?) {
                val viewPresenter = presenter.presenter as ChangePasswordPresenter
                viewPresenter.updateBottomBar(false)
                // The form is unlocked first so the user can try again; a null error is ignored
                // after unlocking.
                error?.let { viewPresenter.handleError(it) }
            }
        }
    }
}
