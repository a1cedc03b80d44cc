/*
 * Wraps the classic booking detail binding. It exposes the shared views through the base class,
 * plus the station header views that the classic proxy fades and fills.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.databinding.FragmentBookingDetailBinding
import com.briraren.app.databinding.FragmentBookingDetailContentBinding

class ClassicBookingDetailView(viewBinding: FragmentBookingDetailBinding) : BookingDetailViews(){
    override val toolbar: MaterialToolbar = viewBinding.matToolbar
    override val collapsingContainer: View = viewBinding.collapsingContainer
    /**
     * Kept under its own name for the classic proxy and returned again as appBarLayout below, so
     * both names refer to the same view.
     */
    val appBar: AppBarLayout = viewBinding.appBar
    override val contentBinding: FragmentBookingDetailContentBinding = viewBinding.bookingDetailContent

    /**
     * The proxy's offset listener fades this view and stationImageView as the app bar collapses.
     */
    val bookingAtTextView: TextView = viewBinding.bookingAtTextView
    val bookingStation: TextView = viewBinding.bookingStation
    override val root: View = viewBinding.root
    override val locationInfo: View = viewBinding.locationInfo
    val stationImageView: ImageView = viewBinding.stationImageView
    override val appBarLayout: AppBarLayout
        get() = appBar
}
