/*
 * Declares the DCAR screen's presenter contract, which adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgedcarlights

import com.briraren.presentation.definition.Base

interface SolmeZaDCARLightsDef {
    interface IPresenter : Base.IPresenter {

    }
}
