/*
 * Handles a failed profile update by re-enabling the confirm button for another attempt and
 * passing the error to the presenter.
 */
package com.briraren.app.ui.presentation.screens.profileedit

internal class UpdateUserError(private val provider: EditProfileDataProvider) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        (provider.presenter as EditProfilePresenter).apply {
            (view as EditProfileViewProxy).binding.confirmButton.isEnabled = true
            handleError(it)
        }
    }
}
