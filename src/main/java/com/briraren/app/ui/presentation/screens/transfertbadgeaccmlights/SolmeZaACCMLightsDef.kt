/*
 * Presenter contract for the ACCM lights screen that adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights

import com.briraren.presentation.definition.Base

interface SolmeZaACCMLightsDef {

    interface IPresenter : Base.IPresenter
}
