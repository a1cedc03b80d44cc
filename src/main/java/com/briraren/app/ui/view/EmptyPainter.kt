/*
 * Draws nothing but reports a 1x1 intrinsic size, so AsyncImage can show it while a load is
 * pending.
 */
package com.briraren.app.ui.view

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class EmptyPainter : Painter() {
    override fun DrawScope.onDraw() {}

    override val intrinsicSize: Size
        get() = Size(1F, 1F)
}
