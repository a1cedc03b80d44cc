/*
 * Holds the data layer for the restart screen. Its only member is a VPreference, which Koin's
 * inject delegate resolves on first read.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.restart

import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.inject

class KeyConnectivityRestartDataProvider : BaseDataProvider<KeyConnectivityRestartDef.IPresenter>(),
    KeyConnectivityRestartDef.IDataProvider {

    val preferences by inject<VPreference>()
}
