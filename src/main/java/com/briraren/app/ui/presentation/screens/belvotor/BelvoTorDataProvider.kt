/*
 * Binds the base data provider to the BelvoTorDef presenter contract.
 */
package com.briraren.app.ui.presentation.screens.belvotor

import com.briraren.presentation.provider.BaseDataProvider

class BelvoTorDataProvider : BaseDataProvider<BelvoTorDef.IPresenter>()
