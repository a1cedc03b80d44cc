/*
 * Contract for the already-added screen: a plain data provider and a presenter that handles cancel
 * and confirm.
 */
package com.briraren.app.ui.presentation.screens.damagesalreadyadded

import com.briraren.presentation.definition.Base

interface DamagesAlreadyAddedDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun onCancelClicked()
        fun onConfirmClicked()
    }
}
