/*
 * Presenter contract for the short rental warning screen; adds nothing beyond JetpackPresenter.
 */
package com.briraren.app.ui.presentation.screens.shortrentalwarning

import com.briraren.presentation.definition.JetpackPresenter

interface ShortRentalWarningDef {
    interface IPresenter : JetpackPresenter
}
