package com.briraren.app.ui.presentation.screens.badge.transferbadgeinversactivate

import com.briraren.presentation.definition.Base

/**
 * Interface definition for SolmeZaInvers Activate screen
 */
interface SolmeZaInversActivateDef {
  /**
   * Lets the presenter's provider type be specific to this screen.
   */
  interface IDataProvider : Base.IDataProvider
  interface IPresenter : Base.IPresenter
}
