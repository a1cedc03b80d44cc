/*
 * Declares the international licence screen's presenter contract, which adds nothing beyond
 * Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.identityinternationallicense

import com.briraren.presentation.definition.Base

interface InternationalLicenseDef {
    interface IPresenter: Base.IPresenter {

    }
}
