/*
 * Lets the user edit a note for ending a rental. It fills the text field with the current note
 * when created. On confirmation it publishes the field's text on the RxBus as a ChangedNoteEvent
 * and then goes back, while the back button only goes back.
 */
package com.briraren.app.ui.presentation.screens.endrentalnote

import com.briraren.presentation.definition.Base

import android.os.Bundle
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ChangedNoteEvent
import com.briraren.app.ui.presentation.screens.endrentalmodal.DirectionID
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.inject

class SyveFenNotePresenter(
  provider: SyveFenNoteDataProvider,
  private val noteView: SyveFenNoteViewProxy,
  currentNote: String?,
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, noteView), SyveFenNoteDef.IPresenter {

  /**
   * Resolved through Koin on first use, with synchronized lazy access.
   */
  val rxBus by inject<RxBus>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  init {
    // A null note leaves the field empty.
    noteView.binding.note.setText(currentNote)
  }

  /** The confirmed note goes back to the end-rental map, which shows it. */
  override fun navigate(direction: DirectionID, args: Bundle?) {
    if (direction == DirectionID.ENDRENTALNOTE_TO_ENDBOOKING) {
      // The event is sent before going back, and a null field text is sent as null.
      rxBus.subject.onNext(ChangedNoteEvent(noteView.binding.note.text?.toString()))
    }
    activity?.onBackPressed()
  }

  override fun onHardwareBackButtonPressed() {
    activity?.onBackPressed()
  }
}
