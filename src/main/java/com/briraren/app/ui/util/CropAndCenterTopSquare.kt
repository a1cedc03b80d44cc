/*
 * Picasso transformation that crops a bitmap to a square with the length of its shorter side,
 * centred horizontally and anchored at the top.
 */
package com.briraren.app.ui.util

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

class CropAndCenterTopSquare() : Transformation {
    override fun key(): String? {
        return CropAndCenterTopSquare::class.java.simpleName
    }

    override fun transform(source: Bitmap?): Bitmap? {
        val size = Math.min(source!!.width, source.height)

        // For a 300x200 source, size is 200 and x is 50, so columns 50 to 249 are kept, starting
        // at row 0.
        val x: Int = ((source.width - size) / 2f).toInt()
        val y = 0

        val result = Bitmap.createBitmap(source, x, y, size, size)
        if (result != source) {
            source.recycle()
        }
        return result
    }

}
