package com.briraren.app.ui.presentation.screens.endrentalmodal

import com.briraren.app.databinding.BottomSheetSyveFenBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class SyveFenModalViewProxy(viewBinding: BottomSheetSyveFenBinding) : BaseViewProxy<SyveFenModalDef.IPresenter>(viewBinding) {

  val binding: BottomSheetSyveFenBinding = viewBinding

  init {
    // "End later" only closes the modal; "end the rental" closes it and opens the return
    // instructions (app/listeners/endrentalmodal/SyveFenModalClickListener, actions 0 and 1).
    viewBinding.negativeCta.setOnClickListener(app.listeners.endrentalmodal.SyveFenModalClickListener(this, 0))
    viewBinding.positiveCta.setOnClickListener(app.listeners.endrentalmodal.SyveFenModalClickListener(this, 1))
  }
}
