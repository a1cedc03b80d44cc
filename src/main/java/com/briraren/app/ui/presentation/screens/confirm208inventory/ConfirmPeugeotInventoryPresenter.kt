/*
 * Presenter for the confirmation screen whose only behaviour is handing onConfirm to the view
 * proxy's shared confirm routine.
 */
package com.briraren.app.ui.presentation.screens.confirm208inventory

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Checkin Summary")
class ConfirmPeugeotInventoryPresenter(
    provider: ConfirmPeugeotInventoryDataProvider,
    view: ConfirmPeugeotInventoryViewProxy
) : BasePresenter<Confirm208InventoryDef.IDataProvider, Confirm208InventoryDef.IView>(provider, view),
    Confirm208InventoryDef.IPresenter {
    /**
     * The cast assumes the view is the concrete proxy given in the constructor; any other IView
     * would throw ClassCastException.
     */
    override fun onConfirm() = ConfirmPeugeotInventoryViewProxy.onCallToActionClicked(view as ConfirmPeugeotInventoryViewProxy)
}
