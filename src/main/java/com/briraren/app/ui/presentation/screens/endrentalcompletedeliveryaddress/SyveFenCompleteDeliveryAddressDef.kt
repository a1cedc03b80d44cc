/*
 * Groups the contracts for the screen's view, presenter and data provider; each one only extends
 * its base type and adds no members.
 */
package com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface SyveFenCompleteDeliveryAddressDef {

    interface IView : Base.IView
    interface IPresenter : JetpackPresenter
    interface IDataProvider : Base.IDataProvider
}
