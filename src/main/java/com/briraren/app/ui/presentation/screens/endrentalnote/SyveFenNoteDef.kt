package com.briraren.app.ui.presentation.screens.endrentalnote

import android.os.Bundle
import com.briraren.app.ui.presentation.screens.endrentalmodal.DirectionID
import com.briraren.presentation.definition.Base

/** Set to 1 in the arguments when the note was confirmed. */
const val PARAM_END_NOTE_CONFIRMED = "param_end_note_confirmed"

/**
 * Contract for the end-rental note screen. Only the presenter role is declared.
 */
interface SyveFenNoteDef {

  interface IPresenter : Base.IPresenter {
    fun navigate(direction: DirectionID, args: Bundle? = null)
    fun onHardwareBackButtonPressed()
  }
}
