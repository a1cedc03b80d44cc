/*
 * Contract for the mechanical-key check-in screen: a plain data provider, and a presenter that
 * reports whether tracking is enabled.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

import com.briraren.presentation.definition.Base

interface MechanicalKeyCheckInDef {
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : Base.IPresenter {
        fun isTrackingEnabled(): Boolean
    }
}
