/*
 * Declares this checkout screen's presenter contract, which adds no methods to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkout

import com.briraren.presentation.definition.Base

interface MechanicalKeyCheckOutDef {
    interface IPresenter : Base.IPresenter {

    }

}
