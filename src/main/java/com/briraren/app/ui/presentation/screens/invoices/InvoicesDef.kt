/*
 * Groups the invoice screen's presenter, view and data-provider contracts, each extending its Base
 * counterpart without adding members.
 */
package com.briraren.app.ui.presentation.screens.invoices

import com.briraren.presentation.definition.Base

interface InvoicesDef {

    interface IPresenter : Base.IPresenter

    interface IView : Base.IView

    interface IDataProvider: Base.IDataProvider
}
