/*
 * Connects the dialog's controls to presenter callbacks. The toolbar menu means no, one button
 * means yes for this rental and the other means yes for all bookings.
 */
package com.briraren.app.ui.presentation.screens.carposition

import com.briraren.app.databinding.DialogCarpositionBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * This is the implementation of the car position view.
 */
class CarPositionViewProxy(viewBinding: DialogCarpositionBinding) :
        BaseViewProxy<CarPositionDef.IPresenter>(viewBinding),
        CarPositionDef.IView {

    init {
        // initiate view here
        viewBinding.matToolbar.setOnMenuItemClickListener {
            // Any toolbar menu item counts as a refusal; nothing happens until a presenter is
            // attached.
            presenter?.onFindCarNo()
            // Marks the menu click as handled.
            true
        }
        viewBinding.positionRentalButton.setOnClickListener { presenter?.onFindCarYes() }
        viewBinding.positionForeverButton.setOnClickListener { presenter?.onFindCarYesForever() }
    }
}
