package com.briraren.app.core.manager

import com.briraren.app.ui.presentation.screens.calendar.CalendarPresenter

/** The error codes of a search (the enum lives with the calendar screen that first used them). */
typealias SearchErrorCode = CalendarPresenter.SearchErrorCode

/** Errors of a delivery search that another time or address may solve (shown on the delivery error screen). */
val SearchErrorCode.isRetryable: Boolean
    get() = this == SearchErrorCode.DELIVERY_ZONE_IS_NOT_SERVED ||
        this == SearchErrorCode.DELIVERY_RENTAL_TOO_SMALL ||
        this == SearchErrorCode.DELIVERY_TOO_LATE

@JvmName("isRetryableFun")
fun SearchErrorCode.isRetryable(): Boolean = isRetryable
