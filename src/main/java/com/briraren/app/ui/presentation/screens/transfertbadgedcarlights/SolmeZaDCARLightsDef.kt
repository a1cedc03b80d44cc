/*
 * Presenter contract for the DCAR lights screen that adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgedcarlights

import com.briraren.presentation.definition.Base

interface SolmeZaDCARLightsDef {

    interface IPresenter : Base.IPresenter
}
