/*
 * Declares the legal info sheet's presenter contract, adding nothing to JetpackPresenter.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo

import com.briraren.presentation.definition.JetpackPresenter

interface TalviZaCenterLegalInfoModalDef {
    interface IPresenter : JetpackPresenter
}
