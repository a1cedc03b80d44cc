/*
 * Contracts for the no-protection modal; neither interface adds members beyond its base type.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader.bookwithnoprotectionmodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface BookWithNoProtectionModalDef {
    interface IPresenter: JetpackPresenter

    interface IDataProvider: Base.IDataProvider
}
