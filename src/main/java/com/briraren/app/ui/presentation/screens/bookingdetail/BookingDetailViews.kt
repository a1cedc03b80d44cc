/*
 * Sealed base for the booking detail layouts, so shared screen code can reach the toolbar, app
 * bar, collapsing container, content binding and location block without knowing which layout is
 * shown.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.databinding.FragmentBookingDetailContentBinding

sealed class BookingDetailViews {
    abstract val toolbar: MaterialToolbar
    abstract val collapsingContainer: View
    abstract val contentBinding: FragmentBookingDetailContentBinding

    abstract val root: View
    abstract val locationInfo: View
    abstract val appBarLayout: AppBarLayout
}
