/*
 * Declares the modal's presenter callbacks; exit returns whether its click was handled.
 */
package com.briraren.app.ui.presentation.screens.aboutproprofile

import com.briraren.presentation.definition.Base

interface AboutProProfileDef {
    interface IPresenter : Base.IPresenter {
        fun onExitButtonClicked(): Boolean
        fun onOkButtonClicked()
    }
}
