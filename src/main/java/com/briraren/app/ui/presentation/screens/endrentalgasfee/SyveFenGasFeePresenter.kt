package com.briraren.app.ui.presentation.screens.endrentalgasfee

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.helpquestion.FullScreenHelpQuestionFragment

/**
 * Dialog, shown at the end of a rental.
 * It displays the gas level difference and the related fuel credit
 */
@AnalyticsLoggerAnnotation(tag="Checkout Fuel Modal")
class SyveFenGasFeePresenter(
    dataProvider: SyveFenGasFeeDef.IDataProvider,
    view: SyveFenGasFeeDef.IView,
    difference: Int,
    credit: String
) : BasePresenter<SyveFenGasFeeDef.IDataProvider, SyveFenGasFeeDef.IView>(dataProvider, view), SyveFenGasFeeDef.IPresenter {

    /**
     * The values are pushed to the view once, at construction; nothing updates them afterwards.
     */
    init {
        view.showGasFee(difference, credit)
    }

    /**
     * Open the help question about the fuel, over the blurred screen
     */
    override fun openFuelHelp() {
        // Looks up the help by the after-rental context and the "fuel" key, shown full screen over
        // the blurred background.
        showFragment(FullScreenHelpQuestionFragment.newInstance(Init.QuestionContextType.AFTER_RENTAL, "fuel"), false, ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY)
    }

    /**
     * Close this fragment
     */
    override fun goBack() {
        // Goes through the activity's back handling, so closing matches the system back key.
        activity.onBackPressed()
    }

}
