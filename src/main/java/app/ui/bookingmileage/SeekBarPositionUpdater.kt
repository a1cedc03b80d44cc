package app.ui.bookingmileage

import android.widget.SeekBar
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.bookingmodifymileage.BookingModifyMileageViewProxy

/**
 * Class for the update the position of the textview on the SeekBar
 */
class SeekBarPositionUpdater(private val seekBar: SeekBar, private val viewProxy : BookingModifyMileageViewProxy) : Runnable {
    override fun run() {
        val seekBarWidth = seekBar.width
        viewProxy.context
        // 32dp are left out of the track width
        val trackWidth = seekBarWidth - AndroidUtil.dpToPx(32).toInt()
        // Integer math. With track 600, progress 50 and max 100, this gives 300 plus the left
        // padding. A max of 0 throws ArithmeticException.
        val xTranslation = seekBar.paddingLeft + (trackWidth * seekBar.progress / seekBar.max)
        viewProxy.binding.mileageTextview.translationX = (xTranslation - viewProxy.binding.mileageTextview.width/4).toFloat()
    }
}
