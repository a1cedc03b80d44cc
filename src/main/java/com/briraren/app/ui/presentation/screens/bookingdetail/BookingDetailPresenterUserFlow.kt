/*
 * Collects non-null user states from the data provider's user manager and re-renders the booking
 * for each one, suspending while collection runs.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import kotlinx.coroutines.flow.filterNotNull

internal suspend fun BookingDetailPresenter.collectUserFlow(dataProvider: BookingDetailDef.IDataProvider) {
    dataProvider.userManager.userState.filterNotNull().collect(
        BookingDetailPresenterUserCollector(this)
    )
}
