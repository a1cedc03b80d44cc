/*
 * Presenter contract for the Invers lights screen that adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeinverslights

import com.briraren.presentation.definition.Base

interface SolmeZaInversLightsDef {

    interface IPresenter : Base.IPresenter
}
