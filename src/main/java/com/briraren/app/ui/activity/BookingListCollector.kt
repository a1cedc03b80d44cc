package com.briraren.app.ui.activity

import android.view.View
import com.briraren.app.core.model.server.BookingList
import com.briraren.app.ui.fragment.BaseFragment
import com.virtuo.customer.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs on each booking list emission to refresh status, driver UI and bottom bar.
 */
internal class BookingListCollector(private val activity: CarConnectionActivity) : FlowCollector<BookingList> {
    override suspend fun emit(value: BookingList) {
        activity.checkForCarConnection()

        // Redraws only when the 24-hour flag disagrees with avatar visibility. Content that is not
        // a BaseFragment whose view draws the driver notice is skipped.
        if (activity.isStartingWithin24Hours() != (activity.avatarImageView.visibility == View.VISIBLE)) {
            (activity.supportFragmentManager.findFragmentById(R.id.contentContainer) as? BaseFragment)
                ?.presenter
                ?.view
                ?.let { it as? AddOrEditDriverNotIncludedView }
                ?.drawAddOrEditDriverNotIncluded(activity.isStartingWithin24Hours())
        }

        // Runs on every emission, whether or not the redraw happened.
        activity.checkAndShowBlurViewKey()
    }
}

/** A screen view that shows the "add or edit a driver is not included" notice of the booking. */
interface AddOrEditDriverNotIncludedView {
    fun drawAddOrEditDriverNotIncluded(startingWithin24Hours: Boolean)
}
