/*
 * Wraps the DnC booking detail binding. It exposes the shared views to the base class, plus the
 * delivery header texts, the map container and the fake toolbar background that the DnC proxy
 * fills and animates on collapse.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.databinding.FragmentBookingDetailDncBinding
import com.briraren.app.databinding.FragmentBookingDetailContentBinding

class DnCBookingDetailView(viewBinding: FragmentBookingDetailDncBinding) : BookingDetailViews() {
    override val toolbar: MaterialToolbar = viewBinding.matToolbar
    override val collapsingContainer: View = viewBinding.collapsingContainer
    val appBar: AppBarLayout = viewBinding.appBar
    override val contentBinding: FragmentBookingDetailContentBinding = viewBinding.bookingDetailContent
    val deliveryAt: TextView = viewBinding.deliveryAt
    val deliveryAddress: TextView = viewBinding.deliveryAddress
    override val root: View = viewBinding.root
    override val locationInfo: View = viewBinding.locationInfo
    /**
     * The proxy clears this container and fills it with a lite-mode map when a delivery location
     * is bound.
     */
    val mapLayout: FrameLayout = viewBinding.mapLayout
    /**
     * Its alpha follows only the later part of the app bar collapse, clamped to the range 0 to 1
     * by the proxy.
     */
    val fakeToolbarBackground: View = viewBinding.fakeToolbarBackground
    override val appBarLayout: AppBarLayout
        get() = appBar
}
