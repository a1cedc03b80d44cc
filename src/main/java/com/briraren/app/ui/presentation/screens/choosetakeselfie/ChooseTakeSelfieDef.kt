package com.briraren.app.ui.presentation.screens.choosetakeselfie

import com.briraren.presentation.definition.Base

/**
 * Contracts of the choose take selfie screen
 */
interface ChooseTakeSelfieDef {

    /**
     * This screen adds nothing beyond the base data provider and presenter contracts.
     */
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter
}
