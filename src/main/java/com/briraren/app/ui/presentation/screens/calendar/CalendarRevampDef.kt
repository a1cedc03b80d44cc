/*
 * Declares the contracts between the revamped calendar screen's presenter, view and data provider.
 * The presenter carries the calendar mode and the selected start, end and return dates. Its
 * default resetSelection casts to CalendarRevampPresenter and clears a pending selection.
 */
package com.briraren.app.ui.presentation.screens.calendar

import com.briraren.app.core.manager.SearchPresenterInterface
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import org.joda.time.DateTime
import com.briraren.app.core.manager.FeatureManager

/**
 * Definition of the revamped calendar screen.
 */
interface CalendarRevampDef {
    interface IPresenter : JetpackPresenter, SearchPresenterInterface {
        /**
         * Used to reset the current selection of dates.
         */
        fun resetSelection() = (this@IPresenter as CalendarRevampPresenter).run {
            // Nothing is cleared unless dates are pending; in extend mode only the end date is
            // cleared and the start date is kept.
            if (isDatesPending) {
                // Reset selection
                if (calendarMode !is CalendarNavigation.CalendarMode.ExtendBooking) {
                    this.startDate = null
                }
                this.endDate = null
            }
        }
        val calendarMode: CalendarNavigation.CalendarMode
        var endDate: DateTime?
        val featureManager: FeatureManager
        var returnDate: DateTime?
        var startDate: DateTime?
    }

    interface IView : Base.IView {
        /**
         * The data provider calls this with false when a quotation fails.
         */
        fun setLoading(loading: Boolean)
        fun setToolbar( title: String, showBack: Boolean, )
    }

    interface IDataProvider : Base.IDataProvider
}
