/*
 * Declares this screen's presenter contract, which adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeaccmlights

import com.briraren.presentation.definition.Base

interface SolmeZaACCMLightsDef {
    interface IPresenter : Base.IPresenter {

    }
}
