/*
 * Starts a search for one parking station. It shows loading, selects the station marked as coming
 * from manage-booking, then runs the search with a listener that hides loading and shows the
 * outcome. The station must be selected before the search runs.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Parking
import com.briraren.app.ui.activity.ContainerActivity

internal suspend fun manageBookingsUrls(activity: ContainerActivity, searchManager: SearchManager, parking: Parking) {
    activity.setLoading(true)
    searchManager.selectStation(SearchManager.SearchLocation.SelectedStation(parking, fromManageBooking = true))
    searchManager.runSearch(ManageBookingsSearchResultListener(activity, searchManager))
}
