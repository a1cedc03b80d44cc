package com.briraren.app.ui.view

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

/**
 * Makes the modifier clickable with [onTap] if one is given.
 */
fun Modifier.addTapListenerIfNeeded(onTap: (() -> Unit)?, enabled: Boolean) = composed {
    // When onTap is null no click handling is added at all, so enabled has no effect.
    onTap?.let {
        // remember(it) keeps one onClick lambda per onTap instance, so clickable does not receive
        // a new lambda on every recomposition.
        clickable(enabled = enabled, onClick = remember(it) { { it() } })
    } ?: Modifier
}

/**
 * Applies a background [colorResId] if possible.
 *
 * Will only apply if [colorResId] isn't zero.
 */
fun Modifier.applyBackgroundIfPossible(@ColorRes colorResId: Int) = composed {
    // Zero means "no color" here: colorResource is only resolved for a nonzero id, and the chain
    // is otherwise left unchanged.
    if (colorResId != 0) {
        background(color = colorResource(colorResId))
    } else {
        Modifier
    }
}

/**
 * Applies a border [colorResId] and [width] if possible.
 *
 * Will only apply if [colorResId] isn't zero.
 */
fun Modifier.applyBorderIfPossible(width: Dp, @ColorRes colorResId: Int, shape: RoundedCornerShape) = composed {
    // Same zero-id rule as the background; width and shape are ignored when no color is given.
    if (colorResId != 0) {
        border(width = width, color = colorResource(colorResId), shape = shape)
    } else {
        Modifier
    }
}

/**
 * Converts the view type in modifier.
 */
fun Modifier.applyConditionalWidthSize(viewSizeType: ViewSizeType) = composed {
    // FixedSize holds pixels and is converted with the current density, e.g. 300 px at density 2.0
    // gives 150.dp.
    when (viewSizeType) {
        is ViewSizeType.FixedSize -> Modifier.width(with(LocalDensity.current) { viewSizeType.sizeInPixel.toDp() })
        ViewSizeType.MatchParent -> Modifier.fillMaxWidth()
        ViewSizeType.WrapContent -> Modifier.wrapContentWidth()
    }
}

/**
 * Converts the view type in modifier.
 */
fun Modifier.applyConditionalHeightSize(viewSizeType: ViewSizeType) = composed {
    // Same mapping as the width variant, applied to height.
    when (viewSizeType) {
        is ViewSizeType.FixedSize -> Modifier.height(with(LocalDensity.current) { viewSizeType.sizeInPixel.toDp() })
        ViewSizeType.MatchParent -> Modifier.fillMaxHeight()
        ViewSizeType.WrapContent -> Modifier.wrapContentHeight()
    }
}

/** Animates a move between two alignments (start, center, end...) by animating their biases. */
@Composable
fun animateAlignmentAsState(targetAlignment: Alignment): State<Alignment> {
    val target = targetAlignment as BiasAlignment
    val horizontal = animateFloatAsState(target.horizontalBias, label = "horizontalBias")
    val vertical = animateFloatAsState(target.verticalBias, label = "verticalBias")
    return remember { derivedStateOf { BiasAlignment(horizontal.value, vertical.value) } }
}
