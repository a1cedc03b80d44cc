/*
 * Presenter for the ACCM lights screen, logged for analytics under its annotation's tag. Its only
 * behaviour is opening KeyFragment through CommonUtils, using the hosting activity.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import unnamed.CommonUtils

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Light")
class SolmeZaACCMLightsPresenter(
    dataProvider: SolmeZaACCMLightsDataProvider,
    viewProxy: SolmeZaACCMLightsViewProxy
) :
    BasePresenter<SolmeZaACCMLightsDataProvider, SolmeZaACCMLightsViewProxy>(
        dataProvider = dataProvider,
        view = viewProxy
    ),
    SolmeZaACCMLightsDef.IPresenter {

    override fun isSyveFenVerifyPictures(): Boolean {
        // The cast throws if the presenter's activity is not a ContainerActivity, so this screen
        // must be hosted in one.
        CommonUtils.navigateToActivity(
            KeyFragment::class.java,
            "getName(...)",
            activity as ContainerActivity
        )
        return true
    }
}
