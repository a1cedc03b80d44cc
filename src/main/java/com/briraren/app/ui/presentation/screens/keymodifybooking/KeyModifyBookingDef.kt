/*
 * Declares the presenter and data-provider contracts of the modify-booking screen, adding nothing
 * to their base interfaces.
 */
package com.briraren.app.ui.presentation.screens.keymodifybooking

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

internal interface KeyModifyBookingDef {
    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
