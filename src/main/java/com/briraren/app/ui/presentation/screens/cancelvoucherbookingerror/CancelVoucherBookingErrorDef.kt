/*
 * Screen contracts: presenter, data provider and view each extend their Base counterpart and add
 * nothing.
 */
package com.briraren.app.ui.presentation.screens.cancelvoucherbookingerror

import com.briraren.presentation.definition.Base

interface CancelVoucherBookingErrorDef {
    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView
}
