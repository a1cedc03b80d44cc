/*
 * Presenter for the confirmation screen: its prepare, container and analytics hooks are empty, and
 * it mostly defers to BasePresenter.
 */
package com.briraren.app.ui.presentation.screens.proprofilecreated

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation
class ProProfileCreatedPresenter(
    dataProvider: ProProfileCreatedDataProvider,
    viewManager: ProProfileCreatedViewProxy
) : BasePresenter<ProProfileCreatedDataProvider, ProProfileCreatedViewProxy>(
    dataProvider,
    viewManager
),
    ProProfileCreatedDef.IPresenter,
    AsyncAnalyticsRetriever {
    override fun prepare() {}

    override fun fragmentContainerIdentifier() {}

    override fun analyticsEnabled() {}

    /**
     * The screen name is the class name of whichever fragment is current, or an empty string when
     * there is none.
     */
    override fun getScreenName(): String = (currentFragment?.javaClass?.name ?: "")

    /**
     * This check always answers true, and selects the profile bottom-bar category as a side
     * effect.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
            selectBottomCategory(BottomBarable.Category.PROFILE)

            return true
        }
}
