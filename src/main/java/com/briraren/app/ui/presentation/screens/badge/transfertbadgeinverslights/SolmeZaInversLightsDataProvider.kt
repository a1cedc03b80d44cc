/*
 * Holds the doors-locked flag that the lights screen's presenter reads once, in its init block, to
 * pick the blink color; it adds nothing else to the base provider.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeinverslights

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaInversLightsDataProvider(val doorsLocked: Boolean) :
    BaseDataProvider<SolmeZaInversLightsDef.IPresenter>(), Base.IDataProvider
