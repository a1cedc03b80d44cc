package com.briraren.app.ui.presentation.screens.damageslist.continuedamagereportlater

import com.briraren.presentation.definition.Base

/**
 * [ContinueLaterModalDef] is the contract between the different components
 * of this screen. Only the presenter is defined here.
 */
interface ContinueLaterModalDef {
    /**
     * Declares nothing beyond Base.IPresenter, so this screen's presenter exposes only the base
     * calls.
     */
    interface IPresenter : Base.IPresenter
}
