/*
 * Shows a radar image that turns one full circle every four seconds, either from a view class or
 * from the standalone composable. The view draws its parent's content, then hands its view state
 * to the composable. The composable reads the width type from that state and drives the angle from
 * an infinite transition. RotatingRadar does the drawing: a square column sized from the type,
 * holding a cropped image rotated by the given angle.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import com.briraren.app.R

/**
 * The [VirtuoVariableSizeComposeView] which is used to draw the data connectivity radar.
 * @param context The context which is calling this view
 * @param attributeSet The attributes of this view
 */
class DataConnectivityRadar(context: Context, attributeSet: AttributeSet?) :
    VirtuoVariableSizeComposeView(context, attributeSet, 0) {

    /**
     * The composable to display
     */
    @Composable
    override fun Content() {
        // we render it according to the view state
        super.Content()
        // The argument is a view state, so this calls the top-level composable below rather than
        // building another view.
        DataConnectivityRadar(viewState)
    }

}

@Composable
fun RotatingRadar(type: ViewSizeType, rotation: Float) {
   // aspectRatio(1f) makes the column square, so the filled, cropped image turns about its centre.
   MaterialTheme {
      Column(
         modifier = Modifier
            .applyConditionalWidthSize(type).applyConditionalHeightSize(type)
            .aspectRatio(1f),
         horizontalAlignment = Alignment.CenterHorizontally,
      ) {
         Image(
            painter = painterResource(id = R.drawable.ic_radar),
            contentDescription = null,
            modifier = Modifier
               .fillMaxWidth(1f)
               .fillMaxHeight(1f)
               .rotate(rotation),
            contentScale = ContentScale.Crop,
         )
      }
   }
}

@Composable
fun DataConnectivityRadar(state: VirtuoViewState = VirtuoViewState()) {
   // Previews show a still radar instead of running the infinite animation
   if (LocalInspectionMode.current) {
      // The width type drives both the width and the height sizing in RotatingRadar.
      RotatingRadar(state.widthType.value, 0f)
      return
   }

   val infiniteTransition = rememberInfiniteTransition(label = "rotation")
   // The angle climbs linearly from 0 to 360 degrees over 4000 ms, so at 1000 ms it is 90. Restart
   // jumps back to 0, which looks the same as 360, so the spin shows no seam.
   val rotation by infiniteTransition.animateFloat(
      initialValue = 0f,
      targetValue = 360f,
      animationSpec = infiniteRepeatable(
         animation = tween(4000, easing = LinearEasing),
         repeatMode = RepeatMode.Restart,
      ),
      label = "rotation",
   )
   // Reading the animated value here recomposes this scope on each frame with the new angle.
   RotatingRadar(type = state.widthType.value, rotation = rotation)
}
