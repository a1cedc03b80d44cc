/*
 * Presenter for the DCAR lights screen, driven by its view proxy. The cta button calls
 * isSyveFenVerifyPictures, which opens KeyFragment, and the toolbar menu calls onHelpClicked,
 * which switches the bottom bar to the contact category.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgedcarlights

import com.briraren.app.ui.presentation.BottomBarable

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import unnamed.CommonUtils

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Light")
class SolmeZaDCARLightsPresenter(
    dataProvider: SolmeZaDCARLightsDataProvider,
    viewProxy: SolmeZaDCARLightsViewProxy
) : BasePresenter<SolmeZaDCARLightsDataProvider, SolmeZaDCARLightsViewProxy>(
    dataProvider = dataProvider,
    view = viewProxy
),
    SolmeZaDCARLightsDef.IPresenter {

    override fun isSyveFenVerifyPictures(): Boolean {
        // Fails with a cast exception unless the presenter's activity is a ContainerActivity.
        CommonUtils.navigateToActivity(
            KeyFragment::class.java,
            "getName(...)",
            activity as ContainerActivity
        )
        return true
    }

    /** Help from the toolbar: the help tab. */
    fun onHelpClicked(): Boolean {
        selectBottomCategory(BottomBarable.Category.CONTACT)
        // True tells the toolbar's menu listener that the item click was handled.
        return true
    }
}
