/*
 * Declares the not-started screen's data provider and presenter contracts; the presenter adds only
 * a back-press handler.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.notstarted

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

object KeyConnectivityNotStartedDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter {
        fun onBackPressed(): Boolean
    }
}
