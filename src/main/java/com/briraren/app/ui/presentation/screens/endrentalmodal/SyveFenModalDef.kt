/*
 * Declares what the end-rental modal presenter must handle: navigation directions and hardware
 * back presses.
 */
package com.briraren.app.ui.presentation.screens.endrentalmodal

import android.os.Bundle
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface SyveFenModalDef {

  interface IDataProvider : Base.IDataProvider

  interface IPresenter : JetpackPresenter {
    /**
     * args defaults to null, so a direction can be sent without a bundle.
     */
    fun navigate(direction: DirectionID, args: Bundle? = null)
    fun onHardwareBackButtonPressed()
  }
}
