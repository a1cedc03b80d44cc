/*
 * Presenter contract for the DCAR activate screen, adding nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.badge.transferbadgedcaractivate

import com.briraren.presentation.definition.Base

/**
 * Interface definition for [SolmeZaDCARActivateFragment]
 */
interface SolmeZaDCARActivateDef {
  interface IPresenter : Base.IPresenter
}
