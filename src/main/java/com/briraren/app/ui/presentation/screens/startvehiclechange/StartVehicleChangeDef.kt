/*
 * Declares the empty presenter and data-provider contracts that tie the start-vehicle-change
 * screen's parts together.
 */
package com.briraren.app.ui.presentation.screens.startvehiclechange

import com.briraren.presentation.definition.Base

interface StartVehicleChangeDef {
    interface IPresenter : Base.IPresenter {
    }

    interface IDataProvider : Base.IDataProvider {
    }
}
