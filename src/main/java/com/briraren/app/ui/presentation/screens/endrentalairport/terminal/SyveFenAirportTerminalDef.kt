/*
 * Declares the terminal screen's presenter and data-provider contracts, which extend the base ones
 * without adding members.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.terminal

import com.briraren.presentation.definition.Base

interface SyveFenAirportTerminalDef {
    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
