/*
 * Error callback that re-enables the confirm button and passes the exception to
 * presenter.handleError, the same steps as the catch in changePhoneNumber.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

class ChangePhoneNumberErrorHandler(
    private val changePhoneNumberDataProvider: ChangePhoneNumberDataProvider
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        val presenter = changePhoneNumberDataProvider.presenter as ChangePhoneNumberPresenter
        (presenter.view as ChangePhoneNumberViewProxy).binding.run {
            confirmButton.isEnabled = true
        }
        presenter.handleError(exception)
    }
}
