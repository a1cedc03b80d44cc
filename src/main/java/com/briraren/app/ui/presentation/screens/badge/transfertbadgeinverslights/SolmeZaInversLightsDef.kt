/*
 * Declares the lights screen's presenter contract, which adds nothing to the base presenter
 * interface.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeinverslights

import com.briraren.presentation.definition.Base

interface SolmeZaInversLightsDef {
    interface IPresenter: Base.IPresenter {
    }
}
