package com.briraren.app.core.model

/** The error codes of a search, under the package some screens import it from. */
typealias SearchErrorCode = com.briraren.app.ui.presentation.screens.calendar.CalendarPresenter.SearchErrorCode
