/*
 * Carries the doors-locked flag that the presenter reads to choose the light colour.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeinverslights

import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaInversLightsDataProvider(
    val doorsLocked: Boolean
) :
    BaseDataProvider<SolmeZaInversLightsDef.IPresenter>()
