/*
 * Contract for the unpaid invoice screen; the presenter is a JetpackPresenter, and the view and
 * data provider add nothing to the base.
 */
package com.briraren.app.ui.presentation.screens.unpaidinvoice

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface UnpaidInvoiceDef {

    interface IPresenter : JetpackPresenter

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider
}
