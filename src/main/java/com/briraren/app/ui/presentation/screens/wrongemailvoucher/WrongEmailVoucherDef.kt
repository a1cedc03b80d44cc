/*
 * Declares this screen's presenter contract, which adds nothing to the base presenter.
 */
package com.briraren.app.ui.presentation.screens.wrongemailvoucher

import com.briraren.presentation.definition.Base

interface WrongEmailVoucherDef {
    interface IPresenter: Base.IPresenter {

    }
}
