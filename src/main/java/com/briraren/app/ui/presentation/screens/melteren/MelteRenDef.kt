/*
 * Declares the presenter contract for this screen, adding nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.melteren

import com.briraren.presentation.definition.Base

interface MelteRenDef {
    interface IPresenter: Base.IPresenter {}
}
