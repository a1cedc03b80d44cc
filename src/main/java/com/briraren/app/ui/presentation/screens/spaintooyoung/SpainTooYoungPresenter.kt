/*
 * Drives the too-young screen: the constructor writes the error message into the title, and both
 * the overridden isSyveFenVerifyPictures and the confirm button from the view proxy switch the
 * bottom bar to the MAKE_RESERVATION category.
 */
package com.briraren.app.ui.presentation.screens.spaintooyoung

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation
internal class SpainTooYoungPresenter constructor(
    provider: SpainTooYoungDataProvider,
    view: SpainTooYoungViewProxy,
    errorMessage: String
) : BasePresenter<SpainTooYoungDataProvider, SpainTooYoungViewProxy>(
    provider,
    view
), SpainTooYoungConfirmDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Reports the current fragment's class name, or an empty string when there is no current
     * fragment.
     */
    override fun getScreenName(): String = (currentFragment?.javaClass?.name ?: "")

    init {
        view.binding.titleTextview.setText(errorMessage)
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        navigateToMakeReservation()
        // Returns true after switching the bottom bar category.
        return true
    }

    fun navigateToMakeReservation() {
        selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
    }
}
