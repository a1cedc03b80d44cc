/*
 * Opens the Password499 prompt in CONFIRM_BOOKING mode. It then returns the observable held in the
 * provider's passwordPublishSubject, which is read only after the prompt is shown.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.ui.presentation.screens.password499.Password499Presenter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Show the password
 * @return [PublishSubject]<[String]>
 */
class ConfirmWithNewCreditCardIdPasswordPrompt(private val provider: ConfirmBookingDataProvider) : () -> Observable<String> {
    override fun invoke(): Observable<String> {
        // Show the password
        (provider.presenter as ConfirmBookingPresenter).showPassword499(Password499Presenter.PasswordType.CONFIRM_BOOKING)
        return provider.passwordPublishSubject.value
    }
}
