/*
 * Data provider for the damage report list, adding nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import com.briraren.presentation.provider.BaseDataProvider

class DamageReportListDataProvider : BaseDataProvider<DamageReportListDef.IPresenter>()
