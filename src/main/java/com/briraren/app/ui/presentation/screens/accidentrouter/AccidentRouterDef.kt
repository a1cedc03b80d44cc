/*
 * Declares the accident router's data provider and presenter contracts, adding nothing to the base
 * contracts.
 */
package com.briraren.app.ui.presentation.screens.accidentrouter

import com.briraren.presentation.definition.Base

/**
 * Accident router fragment - MVP triad.
 *
 */
interface AccidentRouterDef {

  interface IDataProvider : Base.IDataProvider
  interface IPresenter : Base.IPresenter
}
