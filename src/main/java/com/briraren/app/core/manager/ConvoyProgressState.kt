/*
 * Models convoy progress as a sealed hierarchy with an integer code for each case.
 * DisplayableProgress groups the two cases that carry displayable progress, SearchForParking and
 * Driving. TotalOnly only knows the total route.
 */
package com.briraren.app.core.manager

import com.briraren.app.ui.util.DirectionInfo
import org.joda.time.DateTime

sealed class ConvoyProgressState {

    /**
     * The when is exhaustive over the four leaf cases. For example, a Driving value gives 2, and
     * SearchForParking gives 3.
     */
    val progressCode: Int
        get() {
            return when (this) {
                NoProgress -> 0
                is TotalOnly -> 1
                is Driving -> 2
                SearchForParking -> 3
            }
        }

    data object NoProgress : ConvoyProgressState()
    /**
     * TotalOnly and NoProgress do not extend this class, so a check for DisplayableProgress
     * excludes them.
     */
    sealed class DisplayableProgress : ConvoyProgressState()
    data object SearchForParking : DisplayableProgress()
    data class TotalOnly(val totalDirection: DirectionInfo.WithTraffic) : ConvoyProgressState()
    data class Driving(
        val totalDirection: DirectionInfo.WithTraffic,
        val remainingDirection: DirectionInfo.WithTraffic,
        val progress: Float,
        val newArrivalTime: DateTime,
    ) : DisplayableProgress()
}
