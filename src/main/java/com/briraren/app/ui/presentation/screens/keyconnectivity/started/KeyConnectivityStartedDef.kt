/*
 * Names the reconnect screen's presenter and data-provider contracts, which add nothing to the
 * base interfaces they extend.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.started

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface KeyConnectivityStartedDef {
    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
