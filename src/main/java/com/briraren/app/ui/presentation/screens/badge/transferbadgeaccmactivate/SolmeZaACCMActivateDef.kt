package com.briraren.app.ui.presentation.screens.badge.transferbadgeaccmactivate

import com.briraren.presentation.definition.Base

/**
 * Interface definition for Transfer Badge ACCM Activate Fragment
 */
interface SolmeZaACCMActivateDef {
  /**
   * Adds nothing to Base.IPresenter; it only gives this screen its own presenter type.
   */
  interface IPresenter : Base.IPresenter
}
