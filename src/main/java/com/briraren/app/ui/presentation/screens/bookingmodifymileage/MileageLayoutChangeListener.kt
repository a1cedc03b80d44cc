/*
 * A one-shot layout listener for the mileage screen. After a layout pass it re-sends the stored
 * progress through the seek bar listener when the mileage text's right edge differs from the
 * detail text's right edge. It then unregisters the listener's layout listener.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifymileage

import android.view.View
import android.widget.SeekBar

class MileageLayoutChangeListener(
    private val viewProxy: BookingModifyMileageViewProxy,
    private val listener: BookingModifyMileageViewProxy.SeekBarListener,
    private val seekBar: SeekBar,
    private val progress: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // Each view's right edge is taken as x plus width, in its parent's coordinates.
        val binding = viewProxy.binding

        // Re-apply the progress unless the mileage text is already right-aligned with the detail text
        if (binding.mileageTextview.x + binding.mileageTextview.width
            != binding.detailTextview.x + binding.detailTextview.width)
            // The false argument marks this progress update as not coming from the user.
            listener.onProgressChanged(seekBar, progress, false)
        v.removeOnLayoutChangeListener(listener.layoutChangeListener)
    }
}
