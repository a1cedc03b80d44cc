package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.presentation.definition.Base

/**
 * Presenter and data provider contracts that add nothing to the Base ones.
 */
interface SyveFenPlaceDef {
    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider {
    }
}
