/*
 * Presenter shown after a claim is sent, tagged for analytics. It holds no state of its own. Both
 * confirming and pressing back switch the bottom bar to the reservation category.
 */
package com.briraren.app.ui.presentation.screens.endclaim

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * Screen displayed at the end of the claim process
 */
@AnalyticsLoggerAnnotation(tag = "Claim Form Successfully Sent")
class EndClaimPresenter(
    dataProvider: EndClaimDef.IDataProvider,
    view: EndClaimDef.IView
) : BasePresenter<EndClaimDef.IDataProvider, EndClaimDef.IView>(dataProvider, view), EndClaimDef.IPresenter {

    override fun onConfirm() {
        selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
    }

    /**
     * Back takes the same route as confirm and returns true once the category has been selected.
     */
    override fun onBackPressed(): Boolean {
        selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
        return true
    }

}
