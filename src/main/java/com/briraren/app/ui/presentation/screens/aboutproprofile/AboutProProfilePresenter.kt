package com.briraren.app.ui.presentation.screens.aboutproprofile

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * Analytics tag for this modal. The Any types carry no screen-specific data.
 */
@AnalyticsLoggerAnnotation(tag = "Business Profile Modal")
class AboutProProfilePresenter(
    dataProvider: AboutProProfileDataProvider,
    viewProxy: AboutProProfileViewProxy
) : BasePresenter<Base.IDataProvider, Base.IView>(dataProvider, viewProxy), AboutProProfileDef.IPresenter {

    /** The toolbar's exit item closes the modal; the click counts as handled. */
    override fun onExitButtonClicked(): Boolean {
        activity?.onBackPressed()
        return true
    }

    /** OK leads on to the business profile creation (the shared click listener's action 1). */
    override fun onOkButtonClicked() {
        app.picture.tasks.ViewClickListener(view, 1).onClick(null)
    }
}
