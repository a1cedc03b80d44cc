package com.briraren.app.ui.presentation.screens.endrentalnote

import com.briraren.app.core.bus.RxBus
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.inject

class SyveFenNotePresenter(
  provider: SyveFenNoteDataProvider,
  view: SyveFenNoteViewProxy,
  currentNote: String?,
) : BasePresenter<Any, Any>(provider, view), SyveFenNoteDef.IPresenter {

  private val rxBus by inject<RxBus>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  /**
   * Prefills the note field once. A null note leaves the field empty.
   */
  init {
    view.binding.note.setText(currentNote)
  }
}
