/*
 * Declares the detail screen's presenter contract, which adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesladetail

import com.briraren.presentation.definition.Base

interface AllAboutMyTeslaDetailDef {

    interface IPresenter : Base.IPresenter
}
