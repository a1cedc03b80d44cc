package com.briraren.app.ui.presentation.screens.bookingdetail

/**
 * Suspends until the user flow completes or the calling coroutine is cancelled.
 */
internal suspend fun BookingDetailPresenter.collectUserFlow(dataProvider: BookingDetailDef.IDataProvider) {
    dataProvider.userManager.userFlow.collect(
        BookingDetailPresenterUserCollector(this)
    )
}
