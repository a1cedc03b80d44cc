/*
 * Data provider for the Invers activate screen, holding the doorsLocked flag that the fragment
 * reads from its arguments.
 */
package com.briraren.app.ui.presentation.screens.transferbadgeinversactivate

import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaInversActivateDataProvider(val doorsLocked: Boolean) :
    BaseDataProvider<SolmeZaInversActivateDef.IPresenter>(),
    SolmeZaInversActivateDef.IDataProvider
