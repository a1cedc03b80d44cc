package com.briraren.app.ui.presentation.screens.endrentalnote

import androidx.core.os.bundleOf
import com.briraren.app.databinding.FragmentSyveFenNoteBinding
import com.briraren.app.ui.presentation.screens.endrentalmodal.DirectionID
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * Wires the note screen's controls to the presenter: any toolbar menu item acts as back, and the
 * confirm button sends the confirm direction with the confirmed flag set to 1.
 */
class SyveFenNoteViewProxy(viewBinding: FragmentSyveFenNoteBinding) : BaseViewProxy<SyveFenNoteDef.IPresenter>(viewBinding) {

  val binding: FragmentSyveFenNoteBinding = viewBinding

  init {
    viewBinding.matToolbar.setOnMenuItemClickListener {
      presenter.onHardwareBackButtonPressed()
      // Returning true marks the menu click as handled.
      true
    }
    viewBinding.confirmButton.setOnClickListener {
      presenter.navigate(DirectionID.ENDRENTALNOTE_TO_ENDBOOKING, bundleOf(PARAM_END_NOTE_CONFIRMED to 1))
    }
  }
}
