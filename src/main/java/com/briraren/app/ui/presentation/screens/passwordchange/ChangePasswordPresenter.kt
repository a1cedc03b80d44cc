/*
 * Presenter for the password change screen, tagged for analytics. Its only behaviour of its own
 * ties navigation visibility to whether the form can be edited.
 */
package com.briraren.app.ui.presentation.screens.passwordchange

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Modify Password")
class ChangePasswordPresenter(
    dataProvider: ChangePasswordDataProvider,
    view: ChangePasswordViewProxy
) : BasePresenter<ChangePasswordDef.IDataProvider, ChangePasswordDef.IView>(dataProvider, view), ChangePasswordDef.IPresenter {
    override fun updateBottomBar(visible: Boolean) {
        setNavigationVisible(visible)

        // Disable input fields and button
        (view as ChangePasswordViewProxy).binding.apply {
            // The inputs and button are enabled only when the flag is false, so passing true while
            // a request runs locks the form and passing false unlocks it.
            currentPassword.isEnabled = !visible
            newPassword.isEnabled = !visible
            changePasswordButton.isEnabled = !visible
        }
    }
}
