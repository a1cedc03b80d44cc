/*
 * Names the restart screen's presenter and data-provider contracts, which add nothing to the base
 * interfaces they extend.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.restart

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface KeyConnectivityRestartDef {
    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
