/*
 * Presenter contract for the confirmation screen; the view proxy calls its single method from both
 * buttons.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation

import com.briraren.presentation.definition.Base

interface SollaLorConfirmationDef {
    interface IPresenter : Base.IPresenter {
        fun isSyveFenVerifyPictures(): Boolean
    }
}
