/*
 * Contract for the partner-credit-redeemed screen; its presenter adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.partnercreditredeemed

import com.briraren.presentation.definition.Base

interface PartnerCreditRedeemedDef {
    interface IPresenter : Base.IPresenter
}
