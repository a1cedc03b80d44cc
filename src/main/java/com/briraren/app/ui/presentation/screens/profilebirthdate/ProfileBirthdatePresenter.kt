/*
 * Presenter for the birth date screen, logged for analytics under the tag "DOB Spain". It adds
 * only keyboard hiding on destroy.
 */
package com.briraren.app.ui.presentation.screens.profilebirthdate

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "DOB Spain")
class ProfileBirthdatePresenter constructor(provider: ProfileBirthdateDataProvider, view: ProfileBirthdateViewProxy)
    : BasePresenter<ProfileBirthdateCodeDef.IDataProvider, ProfileBirthdateCodeDef.IView>(provider, view),
    ProfileBirthdateCodeDef.IPresenter {

    override fun onDestroy() {
        // The keyboard is dismissed before the base class runs its teardown.
        AndroidUtil.hideKeyboard(activity)
        super.onDestroy()
    }
}
