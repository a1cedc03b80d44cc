/*
 * Contract for the ACCM activate screen; its presenter interface adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.transferbadgeaccmactivate

import com.briraren.presentation.definition.Base

interface SolmeZaACCMActivateDef {
    interface IPresenter : Base.IPresenter
}
