/*
 * Presenter for the subscription success screen, logged under an analytics tag. It handles going
 * back through the activity's back action and switching to the profile tab of the bottom bar.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessDef.IDataProvider
import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessDef.IPresenter
import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessDef.IView

@AnalyticsLoggerAnnotation(tag = "Virtuo Plus subscription success")
class VirtuoPlusSubscriptionSuccessPresenter(
        provider: IDataProvider,
        view: IView
) : BasePresenter<IDataProvider, IView>(provider, view), IPresenter {

    override fun goBack() {
        activity.onBackPressed()
    }

    /**
     * Always returns true after selecting the profile tab, so any caller that reads the result as
     * a handled flag sees it as handled.
     */
    override fun openProfileTab(): Boolean {
        selectBottomBarCategory(BottomBarable.Category.PROFILE)
        return true
    }

}
