/*
 * Contract for the away screen: the view proxy reports close and confirm clicks, and the confirm
 * click carries the damages switch state.
 */
package com.briraren.app.ui.presentation.screens.endrentalaway

import com.briraren.presentation.definition.Base

interface SyveFenAwayDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun onCloseClicked()
        fun onConfirmClicked(damagesChecked: Boolean)
    }
}
