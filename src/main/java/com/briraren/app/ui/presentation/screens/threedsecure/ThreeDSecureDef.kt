/*
 * Adds a Boolean-returning confirm callback to the base presenter contract.
 */
package com.briraren.app.ui.presentation.screens.threedsecure

import com.briraren.presentation.definition.Base

interface ThreeDSecureDef {
    interface IPresenter : Base.IPresenter {
        fun onConfirmClicked(): Boolean
    }
}
