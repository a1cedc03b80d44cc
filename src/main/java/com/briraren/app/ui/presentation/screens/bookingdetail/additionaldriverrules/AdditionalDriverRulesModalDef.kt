/*
 * Declares the rules sheet's presenter contract, adding nothing to the base interface.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.additionaldriverrules

import com.briraren.presentation.definition.Base

interface AdditionalDriverRulesModalDef {
    interface IPresenter : Base.IPresenter
}
