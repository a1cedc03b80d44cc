/*
 * Presenter for the Invers activate screen, logged for analytics as "Transfer Detail Info -
 * Activate" and typed on the IDataProvider interface, not the concrete provider. The main button
 * opens KeyFragment through the hosting ContainerActivity; the toolbar menu selects the contact
 * bottom-bar category.
 */
package com.briraren.app.ui.presentation.screens.transferbadgeinversactivate

import com.briraren.app.ui.presentation.BottomBarable

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Activate")
class SolmeZaInversActivatePresenter(
    dataProvider: SolmeZaInversActivateDataProvider,
    view: SolmeZaInversActivateViewProxy
) : BasePresenter<SolmeZaInversActivateDef.IDataProvider, SolmeZaInversActivateViewProxy>(dataProvider, view),
    SolmeZaInversActivateDef.IPresenter {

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
