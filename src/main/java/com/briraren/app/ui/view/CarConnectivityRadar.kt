/*
 * Shows a car image tilted back and spun continuously around the screen's Z axis. It can be used
 * from Compose directly or from XML layouts through the view class. The view class forwards its
 * viewState to the composable after the parent's Content has run. Inside the composable, an
 * infinite transition produces an angle that graphicsLayer reads on each frame. The layout stays a
 * square whose width follows the state's width type.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import android.os.Build
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.briraren.app.R

class CarConnectivityRadar(context: Context, attrs: AttributeSet?) :
    VirtuoVariableSizeComposeView(
        context = context,
        attrs = attrs,
    ) {

    @Composable
    override fun Content() {
        super.Content()
        // The named state argument selects the composable function of this name, not this
        // class's constructor.
        CarConnectivityRadar(state = viewState)
    }
}

@Composable
fun CarConnectivityRadar(state: VirtuoViewState = VirtuoViewState()) {
    val transition = rememberInfiniteTransition(label = "rotation")
    // The angle falls linearly from 360 to 0 over 4 seconds and then restarts at 360; 360 and 0
    // are the same angle, so the restart does not show a jump.
    val rotation = transition.animateFloat(
        initialValue = 360F,
        targetValue = 0F,
        animationSpec = infiniteRepeatable(
            animation = tween(4_000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "rotation"
    )
    MaterialTheme {
        Column(
            modifier = Modifier
                .applyConditionalWidthSize(state.widthType.value)
                .aspectRatio(1F)
                .graphicsLayer {
                    // graphicsLayer transforms affect drawing only, so the image shrinks to 70%
                    // while the layout keeps its full square size.
                    scaleX = .7f
                    scaleY = .7f
                    // Tilted car that spins around the Z axis; older APIs get a fixed angle.
                    rotationX = 80f
                    rotationZ = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Reading the animated value inside the graphicsLayer block updates only
                        // the layer on each frame, without recomposing the Column.
                        rotation.value
                    } else {
                        45f
                    }
                },
        ) {
            // Crop scales the image to cover the whole square and cuts off whatever overflows.
            Image(
                painter = painterResource(
                    id = R.mipmap.car_no_logo
                ),
                modifier = Modifier
                    .fillMaxSize()
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
                contentDescription = null,
            )

        }
    }
}
