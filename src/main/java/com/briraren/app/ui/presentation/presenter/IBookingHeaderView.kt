/*
 * View contract for the booking header. It shows the location with the search dates, which may be
 * null, and shows the sticky footer.
 */
package com.briraren.app.ui.presentation.presenter

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState
import com.briraren.presentation.definition.Base

interface IBookingHeaderView : Base.IView {
    fun showSearchDates(locationName: String, dates: SearchManager.SearchDates?)
    fun showStickyFooter(footer: BookingContainerCTAState.StickyFooter)
}
