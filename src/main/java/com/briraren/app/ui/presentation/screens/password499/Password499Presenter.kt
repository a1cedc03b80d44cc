/*
 * Sends the entered password and its optional type to the data provider, remembers that it did,
 * and triggers a back press on the activity when one is present. A later isSyveFenVerifyPictures
 * call without that confirmation tells the provider the password was cancelled.
 */
package com.briraren.app.ui.presentation.screens.password499

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaPresenter

@AnalyticsLoggerAnnotation(tag = "Booking Password")
class Password499Presenter(
    dataProvider: Password499DataProvider,
    view: Password499ViewProxy,
    private val passwordType: PasswordType?
) : BasePresenter<Password499DataProvider, Password499ViewProxy>(dataProvider, view),
    Password499Def.IPresenter {

    private var passwordConfirmed = false

    override fun onPasswordConfirmed(password: String) {
        dataProvider.submitPassword(password, passwordType)

        // Set before the back press so that a later isSyveFenVerifyPictures call does not report a
        // cancellation.
        passwordConfirmed = true
        activity?.onBackPressed()
    }

    /** Entered from the password field or its validate action. */
    fun validatePassword(password: String) = onPasswordConfirmed(password)

    /**
     * Same path as validatePassword.
     */
    fun submitPassword(password: String) = onPasswordConfirmed(password)

    override fun isSyveFenVerifyPictures(): Boolean {
        if (!passwordConfirmed) dataProvider.onPasswordCancelled()
        return (this as Any) is ZallaRaPresenter
    }

    enum class PasswordType {
        CONFIRM_BOOKING
    }
}
