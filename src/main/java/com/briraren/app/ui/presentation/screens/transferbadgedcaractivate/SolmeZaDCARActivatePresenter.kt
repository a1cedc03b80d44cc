/*
 * Presenter for the DCAR activate screen, logged under the same analytics tag as the ACCM and
 * Invers screens. The main button opens KeyFragment through the hosting ContainerActivity; the
 * toolbar menu switches the bottom bar to the contact category.
 */
package com.briraren.app.ui.presentation.screens.transferbadgedcaractivate

import com.briraren.app.ui.presentation.BottomBarable

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Activate")
class SolmeZaDCARActivatePresenter(
    dataProvider: SolmeZaDCARActivateDataProvider,
    view: SolmeZaDCARActivateViewProxy
) : BasePresenter<SolmeZaDCARActivateDataProvider, SolmeZaDCARActivateViewProxy>(dataProvider, view), SolmeZaDCARActivateDef.IPresenter {

    override fun isSyveFenVerifyPictures(): Boolean {
        // The cast throws ClassCastException if the host is not a ContainerActivity.
        val activity = activity as ContainerActivity
        activity.single(KeyFragment::class.java.name, null, null)
        return true
    }

    /** Help from the toolbar: the help tab. */
    fun onHelpClicked(): Boolean {
        selectBottomCategory(BottomBarable.Category.CONTACT)
        return true
    }
}
