/*
 * Declares the select-parking screen's presenter, view and data-provider types, adding nothing
 * beyond the Base contracts.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import com.briraren.presentation.definition.Base

interface SelectParkingDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter

    interface IView : Base.IView
}
