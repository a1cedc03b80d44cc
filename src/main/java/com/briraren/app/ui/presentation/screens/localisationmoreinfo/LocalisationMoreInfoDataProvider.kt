/*
 * Supplies an empty data provider typed to the more-info screen's presenter.
 */
package com.briraren.app.ui.presentation.screens.localisationmoreinfo

import com.briraren.presentation.provider.BaseDataProvider

class LocalisationMoreInfoDataProvider : BaseDataProvider<LocalisationMoreInfoDef.IPresenter>()
