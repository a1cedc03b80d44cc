/*
 * Empty data provider for the young-driver popin; every behaviour comes from BaseDataProvider
 * typed to this screen's presenter.
 */
package com.briraren.app.ui.presentation.screens.addyoungdriverduringrental

import com.briraren.presentation.provider.BaseDataProvider

class AddYoungDriverDuringRentalDataProvider(): BaseDataProvider<AddYoungDriverDuringRentalDef.IPresenter>(), AddYoungDriverDuringRentalDef.IDataProvider {

}
