/*
 * Groups the help booking list contracts: the view, a presenter that also acts as the help-center
 * adapter interface, and the data provider.
 */
package com.briraren.app.ui.presentation.screens.helpbookinglist

import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface HelpBookingListDef {
    interface IView : Base.IView {}
    interface IPresenter : JetpackPresenter, HelpCenterAdapterInterface {}
    interface IDataProvider : Base.IDataProvider {}
}
