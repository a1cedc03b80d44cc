/*
 * Declares the LorriVia contract: the presenter gives an analytics screen name and a confirm
 * action, the data provider takes new search dates, and the view adds nothing to the base view.
 */
package com.briraren.app.ui.presentation.screens.lorrivia

import com.briraren.presentation.definition.Base

interface LorriViaDef {

    interface IPresenter : Base.IPresenter {
        fun getAnalyticsScreenName(): String
        fun onConfirm()
    }

    interface IDataProvider : Base.IDataProvider {
        fun updateDates(startDate: org.joda.time.DateTime, endDate: org.joda.time.DateTime)
    }

    interface IView : Base.IView
}
