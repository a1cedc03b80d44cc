/*
 * Presenter contract for this screen; it adds nothing to the base contract.
 */
package com.briraren.app.ui.presentation.screens.belvotor

import com.briraren.presentation.definition.Base

interface BelvoTorDef {
    interface IPresenter : Base.IPresenter
}
