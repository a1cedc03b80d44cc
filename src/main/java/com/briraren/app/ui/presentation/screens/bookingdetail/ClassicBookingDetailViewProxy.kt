/*
 * Drives the classic booking detail header. An offset listener fades the booking time and station
 * image as the app bar collapses. bindLocation fills the station image and address from a station
 * location and can switch the app bar to a highlight background.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.google.android.material.appbar.AppBarLayout
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.util.PicassoLoader
import com.virtuo.customer.R
import kotlin.math.abs

class ClassicBookingDetailViewProxy(val view: ClassicBookingDetailView) : BookingDetailViewProxy(view) {
    override val offsetListener: AppBarLayout.OnOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            VLog.v("OnOffsetChanged#${this.hashCode()} with offset=$offset")
            // AppBarLayout reports offsets from 0 when expanded down to negative values when
            // collapsed. If collapseRange() returns 300 and offset is -150, percent is 1 - 150/300
            // = 0.5.
            val percent = 1 - abs(offset).toFloat() / collapseRange()
            view.bookingAtTextView.alpha = percent
            view.stationImageView.alpha = percent
        }
    }

    override fun bindLocation(location: BookingLocation) {
        // Only station locations have an image and address for this header, so other location
        // kinds leave it untouched.
        if (location !is BookingLocation.Station) return

        PicassoLoader.load(
            picasso(),
            view.stationImageView,
            location.station().imageUrl
        )
        view.bookingStation.text = location.address()
        if (appConfig().isHighlightEnabled()) {
            view.appBar.setBackgroundResource(R.drawable.virtuo_highlight_gradient)
        }
    }
}
