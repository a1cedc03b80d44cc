/*
 * Puts a two-option camera lens toggle, written in Compose, inside an Android View so it can be
 * declared in XML layouts. A single PhoenixCameraLensSelectorViewState instance is shared by the
 * view and the composables. The view's constructor seeds its enabled and lens values from XML
 * attributes, and its properties and setRotation write into the same state. The composables read
 * that state, and a tap writes the new lens back into it before reporting it through the view's
 * listener. Because every value is Compose state, each write from either side recomposes the icons
 * and the sliding highlight.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.briraren.app.R
import kotlin.collections.getOrNull

class PhoenixCameraLensSelector
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : VirtuoVariableSizeComposeView(context, attrs, 0) {

    // The one state object handed to the composable in Content, so writes through iconRotation,
    // selectedLensType or setRotation recompose it.
    override val viewState = PhoenixCameraLensSelectorViewState()

    /**
     * Callback called when a [CameraLensType] has been selected.
     */
    private var cameraLensChangeListener: PhoenixCameraLensChangeListener? = null

    /**
     * Get/set the icon rotation in degrees.
     */
    var iconRotation: Float
        get() = viewState.iconRotation.value
        set(value) { viewState.iconRotation.value = value }

    /**
     * Get/set the currently selected [CameraLensType].
     */
    var selectedLensType: CameraLensType
        get() = viewState.selectedLensType.value
        set(value) { viewState.selectedLensType.value = value }

    init {
        // Reads the XML attributes once at construction; enabled defaults to true when the
        // attribute is absent.
        context.obtainStyledAttributes(attrs, R.styleable.PhoenixCameraLensSelector, 0, 0).apply {
            viewState.enabled.value = getBoolean(R.styleable.PhoenixCameraLensSelector_state_enabled, true)
            // The integer indexes CameraLensType.entries in declaration order; the default -1, or
            // any index beyond the entries (for example 5), makes getOrNull return null, which
            // falls back to Default.
            val lensType = getInteger(R.styleable.PhoenixCameraLensSelector_state_lense_type, -1)
            viewState.selectedLensType.value = CameraLensType.entries.getOrNull(lensType)
                ?: CameraLensType.Default
            // The typed array must be recycled only after all reads, since values can't be read
            // from it afterwards.
            recycle()
        }
    }

    /**
     * Set a callback called when a [CameraLensType] is selected.
     *
     * @param listener Callback
     */
    fun setOnCameraLensChangeListener(listener: PhoenixCameraLensChangeListener?) {
        cameraLensChangeListener = listener
    }

    /**
     * Rotates the lens icons instead of the whole view.
     */
    @Keep
    override fun setRotation(rotation: Float) {
        // Does not call super, so the view itself never turns; the angle goes only to each icon's
        // rotate modifier.
        viewState.iconRotation.value = rotation
    }

    @Composable
    override fun Content() {
        super.Content()
        // The wrapper reads cameraLensChangeListener at tap time, so a listener set or cleared
        // after composition still takes effect.
        PhoenixCameraLensSelector(
            state = viewState,
            listener = object : PhoenixCameraLensChangeListener {
                override fun onLensChanged(lensType: CameraLensType) {
                    cameraLensChangeListener?.onLensChanged(lensType)
                }
            },
        )
    }
}

@Composable
private fun CameraLensItem(
    state: PhoenixCameraLensSelectorViewState,
    lensType: CameraLensType,
    listener: PhoenixCameraLensChangeListener?,
) {
    // Picks the tint: only the icon whose type equals the current selection gets the enabled
    // colour.
    val selected = state.selectedLensType.value == lensType
    Image(
        painter = painterResource(
            when (lensType) {
                CameraLensType.Default -> R.drawable.i_photo_lens_1x
                CameraLensType.WideAngle -> R.drawable.i_photo_lens_0_5x
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .clip(CircleShape)
            .rotate(state.iconRotation.value)
            .clickable(state.enabled.value) {
                // A tap on the lens that is already selected neither writes state nor calls the
                // listener, so the listener fires only on real changes.
                if (state.selectedLensType.value != lensType) {
                    state.selectedLensType.value = lensType
                    listener?.onLensChanged(lensType)
                }
            },
        colorFilter = ColorFilter.tint(
            colorResource(if (selected) R.color.surface_action_enabled else R.color.surface_action_disabled)
        ),
    )
}

@Composable
private fun PhoenixCameraLensSelector(
    state: PhoenixCameraLensSelectorViewState = PhoenixCameraLensSelectorViewState(),
    listener: PhoenixCameraLensChangeListener? = null,
) {
    // The pill background is the enabled colour, and the highlight behind the chosen icon uses the
    // disabled colour.
    MaterialTheme {
        Box(
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .wrapContentHeight(Alignment.CenterVertically)
                .clip(CircleShape)
                .background(colorResource(id = R.color.surface_action_enabled))
                .padding(4.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Highlight that slides behind the selected lens icon.
            val highlightAlignment = animateAlignmentAsState(
                if (state.selectedLensType.value == CameraLensType.WideAngle) {
                    // WideAngle is the first item in the Row, so it maps to the start edge and
                    // Default to the end edge.
                    Alignment.CenterStart
                } else {
                    Alignment.CenterEnd
                }
            )
            // Drawn before the Row so it sits under the icons; its 24dp circle matches the icon
            // size, and its animated alignment slides it between the ends.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(colorResource(id = R.color.surface_action_disabled))
                    .align(highlightAlignment.value),
            )
            Row(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This order has to match the highlight mapping above; swapping the items would
                // put the highlight behind the wrong icon.
                CameraLensItem(state, CameraLensType.WideAngle, listener)
                CameraLensItem(state, CameraLensType.Default, listener)
            }
        }
    }
}
