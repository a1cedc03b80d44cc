/*
 * Outcome types sent to AsyncImage's onState: Loading, Success wrapping bitmap and painter, or
 * Error with a message.
 */
package com.briraren.app.ui.view

import android.graphics.Bitmap
import androidx.compose.ui.graphics.painter.Painter

interface AsyncImageState {
    class Loading

    class Success(val result: Result)

    class Error(val message: String)

    data class Result(
        val bitmap: Bitmap,
        val painter: Painter,
    )
}
