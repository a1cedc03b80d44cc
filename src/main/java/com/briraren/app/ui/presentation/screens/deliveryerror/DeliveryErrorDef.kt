/*
 * Declares the delivery error presenter contract, which adds going back, and the data provider
 * contract.
 */
package com.briraren.app.ui.presentation.screens.deliveryerror

import com.briraren.presentation.definition.Base

object DeliveryErrorDef {
  interface IPresenter : Base.IPresenter {
        fun goBack()
    }
  interface IDataProvider : Base.IDataProvider
}
