package com.briraren.app.ui.presentation.screens.fuel

import com.briraren.presentation.definition.Base

/**
 * Interface definition of all the contracts needed for the fuel screen
 *
 */
interface FuelDef {
    /**
     * Presenter contract for fuel screen
     */
    interface IPresenter : Base.IPresenter

    /**
     * Data provider contract for fuel screen
     */
    interface IDataProvider : Base.IDataProvider
}
