/*
 * Data provider for the mechanical-key checkout screen; it adds no members to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkout

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class MechanicalKeyCheckOutDataProvider :
    BaseDataProvider<MechanicalKeyCheckOutDef.IPresenter>(),
    Base.IDataProvider {

}
