/*
 * Declares a data provider typed to this screen's presenter contract, adding no members of its
 * own.
 */
package com.briraren.app.ui.presentation.screens.proprofilecreated

import com.briraren.presentation.provider.BaseDataProvider

class ProProfileCreatedDataProvider :
    BaseDataProvider<ProProfileCreatedDef.IPresenter>()
