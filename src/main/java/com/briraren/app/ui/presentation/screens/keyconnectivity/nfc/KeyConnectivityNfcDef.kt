/*
 * Defines the NFC screen's presenter contract, which adds only a back-press handler.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.nfc

import com.briraren.presentation.definition.JetpackPresenter

object KeyConnectivityNfcDef {

    interface IPresenter : JetpackPresenter {
        fun onBackPressed(): Boolean
    }
}
