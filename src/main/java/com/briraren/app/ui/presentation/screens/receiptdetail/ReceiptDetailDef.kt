/*
 * Groups the receipt detail screen's data provider, presenter and view contracts, and the
 * presenter also takes the screen's interaction callbacks.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ReceiptDetailDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter :
        JetpackPresenter,
        ReceiptDetailInteraction

    interface IView : Base.IView
}
