package com.briraren.app.ui.view

import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.TwoWayConverter

/** One frame of the "swipe up" hint: the outline's lift, whether it is up, and its height (dp). */
data class ScrollZoneAnimationValue(
    val bottomPadding: Float = 0f,
    val isUp: Boolean = false,
    val circleHeight: Float = 40f,
)

class ScrollZoneAnimationValueConverter : TwoWayConverter<ScrollZoneAnimationValue, AnimationVector3D> {
    override val convertToVector: (ScrollZoneAnimationValue) -> AnimationVector3D = {
        AnimationVector3D(it.bottomPadding, if (it.isUp) 1f else 0f, it.circleHeight)
    }
    override val convertFromVector: (AnimationVector3D) -> ScrollZoneAnimationValue = {
        ScrollZoneAnimationValue(it.v1, it.v2 >= 0.5f, it.v3)
    }
}
