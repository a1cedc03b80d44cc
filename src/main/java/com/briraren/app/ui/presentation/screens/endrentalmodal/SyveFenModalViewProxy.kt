package com.briraren.app.ui.presentation.screens.endrentalmodal

import com.briraren.app.databinding.BottomSheetSyveFenBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class SyveFenModalViewProxy(viewBinding: BottomSheetSyveFenBinding) : BaseViewProxy<SyveFenModalDef.IPresenter>(viewBinding) {

  val binding: BottomSheetSyveFenBinding = viewBinding

  init {
    // Dismiss acts like the hardware back button, and confirm goes to the global end-booking
    // destination.
    viewBinding.negativeCta.setOnClickListener {
      presenter.onHardwareBackButtonPressed()
    }
    viewBinding.positiveCta.setOnClickListener {
      presenter.navigate(DirectionID.GLOBAL_TO_END_BOOKING)
    }
  }
}
