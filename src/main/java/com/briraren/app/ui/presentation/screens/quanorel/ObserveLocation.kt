/*
 * Suspends while the geolocation flow emits, logging each location and rebuilding the presenter's
 * home items on every update.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.util.VLog

suspend fun observeLocation(presenter: QuanoRelPresenter) {
    presenter.geolocationManager.locationFlow
        .collect {
            VLog.d("Location update: $it")
            presenter.refreshHomeItems()
        }
}
