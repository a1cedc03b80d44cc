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
        // The password is submitted before the flag is set, so the flag only records a submission
        // that has already been handed to the data provider.
        dataProvider.submitPassword(password, passwordType)

        // Set before leaving so that a later handleBackPressed does not report a cancel for a
        // password that was confirmed.
        passwordConfirmed = true
        view().onBackPressed()
    }

    override fun handleBackPressed(): Boolean {
        if (!passwordConfirmed) dataProvider.onPasswordCancelled()
        return this is ZallaRaPresenter
    }

    enum class PasswordType {
        CONFIRM_BOOKING
    }
}
