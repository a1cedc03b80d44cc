/*
 * Declares the presenter contract for the card change confirmation screen.
 */
package com.briraren.app.ui.presentation.screens.confirmcardchange

import com.briraren.presentation.definition.Base

interface ConfirmCardChangeDef {
    interface IPresenter: Base.IPresenter
}
