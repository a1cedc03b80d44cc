package com.briraren.app.ui.presentation.screens.endrentalnote

import com.briraren.presentation.definition.Base

/**
 * Contract for the end-rental note screen. Only the presenter role is declared.
 */
interface SyveFenNoteDef {

  interface IPresenter : Base.IPresenter
}
