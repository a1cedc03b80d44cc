/*
 * Contract for the Invers activate screen; both its presenter and data-provider interfaces add
 * nothing to Base.
 */
package com.briraren.app.ui.presentation.screens.transferbadgeinversactivate

import com.briraren.presentation.definition.Base

interface SolmeZaInversActivateDef {

    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
