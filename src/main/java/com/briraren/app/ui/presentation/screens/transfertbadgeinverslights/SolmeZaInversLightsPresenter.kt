/*
 * Presenter for the Invers lights screen. It sets the light colour from the data provider and
 * starts the blink as soon as it is built, and it opens KeyFragment when isSyveFenVerifyPictures
 * is called.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeinverslights

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import unnamed.CommonUtils

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Light")
class SolmeZaInversLightsPresenter(
    dataProvider: SolmeZaInversLightsDataProvider,
    viewProxy: SolmeZaInversLightsViewProxy
) : BasePresenter<SolmeZaInversLightsDataProvider,
    SolmeZaInversLightsViewProxy>(
    dataProvider = dataProvider,
    view = viewProxy
), SolmeZaInversLightsDef.IPresenter {

    init {
        // Runs once in the constructor, and doorsLocked is a val, so the colour never changes for
        // this presenter. For example, true gives Green and false gives Red.
        viewProxy.color =
            if (dataProvider.doorsLocked) {
                SolmeZaInversLightsViewProxy.Color.Green
            } else {
                SolmeZaInversLightsViewProxy.Color.Red
            }
        viewProxy.blink()
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        openKeyScreen()
        return true
    }

    fun openKeyScreen() {
        // The cast throws unless the presenter's activity is a ContainerActivity.
        CommonUtils.navigateToActivity(
            KeyFragment::class.java,
            "getName(...)",
            activity as ContainerActivity
        )
    }
}
