package com.briraren.app.ui.presentation.screens.velrivo

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Map screen's definition.
 */
interface VelriVoDef {

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider

    /**
     * The data provider casts its presenter to VelriVoPresenter.
     */
    interface IPresenter : JetpackPresenter
}
