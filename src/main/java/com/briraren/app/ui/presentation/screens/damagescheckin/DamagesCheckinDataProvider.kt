/*
 * Data provider for the check-in damages popin, adding nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.damagescheckin

import com.briraren.presentation.provider.BaseDataProvider

class DamagesCheckinDataProvider : BaseDataProvider<DamagesCheckinDef.IPresenter>() {
}
