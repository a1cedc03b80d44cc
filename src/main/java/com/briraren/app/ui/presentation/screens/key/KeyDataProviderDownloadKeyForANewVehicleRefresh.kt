/*
 * Provides a callback that, for any delivered key element, asks the key presenter to refresh its
 * key state.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.KeyElement

internal class KeyDataProviderDownloadKeyForANewVehicleRefresh(
    private val provider: KeyDataProvider
) : (KeyElement) -> Unit {
    override fun invoke(it: KeyElement) {
        (provider.getPresenter() as KeyPresenter).refreshKeyState()
    }
}
