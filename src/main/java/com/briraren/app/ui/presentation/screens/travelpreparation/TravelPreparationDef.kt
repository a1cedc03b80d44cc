package com.briraren.app.ui.presentation.screens.travelpreparation

import com.briraren.presentation.definition.Base

interface TravelPreparationDef {

    /**
     * Adds no members, so this screen uses only the base presenter contract.
     */
    interface IPresenter : Base.IPresenter
}
