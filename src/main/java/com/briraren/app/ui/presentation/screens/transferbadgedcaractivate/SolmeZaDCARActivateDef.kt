/*
 * Contract for the DCAR activate screen; its presenter interface adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.transferbadgedcaractivate

import com.briraren.presentation.definition.Base

interface SolmeZaDCARActivateDef {
    interface IPresenter : Base.IPresenter
}
