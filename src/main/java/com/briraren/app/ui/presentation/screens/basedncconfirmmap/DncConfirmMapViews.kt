/*
 * Lists the views that a confirm-map screen needs, as abstract properties. Each subclass fills
 * them from its own generated binding, so shared code works with either layout through one type.
 */
package com.briraren.app.ui.presentation.screens.basedncconfirmmap

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.briraren.app.ui.view.PhoenixBottomCTA

abstract class DncConfirmMapViews {
    abstract val rootLayout: ConstraintLayout
    abstract val toolbar: MaterialToolbar
    /**
     * Bottom call-to-action used for confirming.
     */
    abstract val confirmCta: PhoenixBottomCTA
    abstract val centerMyLocationButton: ExtendedFloatingActionButton
    abstract val deliveryAddressLine1: TextView
    abstract val deliveryAddressLine2: TextView
    /**
     * Holds the map fragment.
     */
    abstract val mapContainer: FragmentContainerView
}
