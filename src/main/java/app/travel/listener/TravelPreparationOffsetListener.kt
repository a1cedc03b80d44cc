/*
 * Sets the subtitle's alpha from how far the app bar has collapsed.
 */
package app.travel.listener

import com.google.android.material.appbar.AppBarLayout
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailViewProxy
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TravelPreparationOffsetListener (private val viewProxy: TravelPreparationDetailViewProxy) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Example: a range of 200 and an offset of -50 give 25 percent, mapped to 50, so alpha is
        // 0.5. From 50 percent collapsed onward, alpha stays 0.
        var percent : Double = (100 * abs(verticalOffset).toDouble()) / viewProxy.viewBinding.appbar.totalScrollRange.toDouble()
        // The subtitle fades out over the first half of the collapse
        percent = min(max(0.0, 100 * (percent - 50) / (0 - 50)),100.0)
        viewProxy.viewBinding.subtitleTextview.alpha = (percent/100.0).toFloat()
    }
}
