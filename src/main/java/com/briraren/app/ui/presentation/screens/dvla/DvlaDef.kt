/*
 * Declares the DVLA screen's data-provider and presenter contracts, adding nothing to their base
 * interfaces.
 */
package com.briraren.app.ui.presentation.screens.dvla

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface DvlaDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter
}
