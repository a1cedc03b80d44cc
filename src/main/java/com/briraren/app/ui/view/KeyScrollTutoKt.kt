/*
 * Draws the swipe-up tutorial overlay: a dimmed full-screen column holding an animated rounded
 * outline above a centered label. A tap anywhere on the overlay calls onClick. A drag event that
 * moves at least 50 pixels upward calls onDrag with its vertical offset. The outline's size and
 * position come from one ScrollZoneAnimationValue, which is interpolated through its converter and
 * loops back and forth.
 */
@file:JvmName("KeyScrollTutoKt")

package com.briraren.app.ui.view

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyle
import com.virtuo.customer.R

@Composable
fun KeyScrollTutoContent(
  viewState: VirtuoViewState = VirtuoViewState(),
  onClick: () -> Unit = {},
  onDrag: (Float) -> Unit = {},
) {
  MaterialTheme {
    Column(
      modifier = Modifier
        .fillMaxSize()
        // Trap clicks on the background.
        .clickable { onClick() }
        .pointerInput(Unit) {
          // The offset is the movement since the previous drag event, not since the drag began, so
          // a slow drag whose steps each stay under 50 pixels never triggers; a step of -60 calls
          // onDrag(-60f), while -30 does nothing. Each change is consumed whether or not it
          // triggers.
          detectDragGestures { change, offset ->
            change.consume()
            // Limit trigger to 50
            if (offset.y <= -50f) {
              // Trigger swipe up
              onDrag(offset.y)
            }
          }
        }
        .background(
          Color.Black.copy(alpha = 0.8f)
        ),
      verticalArrangement = Arrangement.spacedBy(
        10.dp,
        Alignment.CenterVertically
      ),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      val transition = rememberInfiniteTransition()
      // Runs from the default value to the target over 3000 ms, then back over another 3000 ms,
      // forever; how each field moves between the two ends is decided by the converter.
      val state by transition.animateValue(
        initialValue = ScrollZoneAnimationValue(),
        targetValue = ScrollZoneAnimationValue(40f, true, 32f),
        typeConverter = ScrollZoneAnimationValueConverter(),
        animationSpec = infiniteRepeatable(
          animation = tween(3000),
          repeatMode = RepeatMode.Reverse,
        )
      )

      // The padding comes after the 72 dp height, so it shrinks the content area inside the fixed
      // frame, and the bottom-aligned outline rises as bottomPadding grows.
      Box(
        modifier = Modifier
          .width(40.dp)
          .height(72.dp)
          .padding(bottom = state.bottomPadding.dp),
        contentAlignment = Alignment.BottomCenter
      ) {
        // Height follows circleHeight, while the width stays fixed at 40 dp.
        Box(
          modifier = Modifier
            .width(40.dp)
            .height(state.circleHeight.dp)
            .border(
              3.dp,
              colorResource(id = R.color.phoenix_white),
              RoundedCornerShape(30.dp)
            )
        )
      }
      // The label spans the width minus the theme's horizontal content padding and is centered.
      Text(
        text = stringResource(id = R.string.full_screen_key_swipe_up),
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight(Alignment.CenterVertically)
          .padding(
            horizontal = dimensionResource(id = R.dimen.phoenixContentHorizontalPadding)
          ),
        color = colorResource(id = R.color.phoenix_white),
        style = textStyle(id = R.style.TextAppearance_Phoenix_CTALabel),
        textAlign = TextAlign.Center
      )
    }
  }
}
