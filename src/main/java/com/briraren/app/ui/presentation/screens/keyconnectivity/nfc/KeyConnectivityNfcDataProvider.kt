/*
 * Gives the NFC screen a data provider typed to its presenter, adding no members of its own.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.nfc

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class KeyConnectivityNfcDataProvider :
    BaseDataProvider<KeyConnectivityNfcDef.IPresenter>(), Base.IDataProvider
