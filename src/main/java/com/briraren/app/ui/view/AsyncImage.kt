/*
 * Shows an image whose bitmap is fetched off the main thread through a BasePicassoLoader request.
 * It draws an empty painter until the fetch finishes, then swaps in a BitmapPainter through
 * Compose state. Progress goes to the optional onState callback on the main dispatcher: Loading
 * first, then either Success with the bitmap and painter, or Error with a message. A new load
 * starts only when model changes, because the state is remembered with model as its key.
 */
package com.briraren.app.ui.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.briraren.app.ui.util.BasePicassoLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Composable to load an image asynchronously
 */
@Composable
fun AsyncImage(
    modifier: Modifier = Modifier,
    loader: BasePicassoLoader?,
    model: Any?,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    onState: ((Any) -> Unit)? = null,
) {
    // With no loader, a gray box is drawn without the description, alignment, scale, alpha or
    // filter, and onState is never called.
    if (loader == null) {
        Image(painter = ColorPainter(Color.Gray), contentDescription = null, modifier = modifier)
        return
    }
    
    // remember keeps this state across recompositions, so the load is started once per model and
    // not on every recomposition.
    val painterState = remember(model) {
        // EmptyPainter gives Image something to draw while loading; setting value later recomposes
        // with the bitmap.
        val result = mutableStateOf<Painter>(EmptyPainter())

        CoroutineScope(Dispatchers.IO).launch {
            launch(Dispatchers.Main) {
                onState?.invoke(AsyncImageState.Loading())
            }
            try {
                // This runs on the IO dispatcher, and any throwable from creating or running the
                // request goes to the catch below.
                val img = loader.createRequest(model).get() // load the image
                val painter = BitmapPainter(img.asImageBitmap())
                // The painter is published before Success is sent, so callers see the same painter
                // that is shown.
                result.value = painter
                launch(Dispatchers.Main) {
                    onState?.let {
                        it(AsyncImageState.Success(AsyncImageState.Result(img, painter)))
                    }
                }
            } catch (t: Throwable) {
                launch(Dispatchers.Main) {
                    onState?.let {
                        // send human readable message
                        var msg = t.message
                        // A throwable with no message is reported by class name, such as
                        // "java.lang.NullPointerException".
                        if (msg == null) {
                            msg = t.javaClass.name
                        }
                        it(AsyncImageState.Error(msg))
                    }
                }
            }
        }

        result
    }

    Image(
        painter = painterState.value,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}
