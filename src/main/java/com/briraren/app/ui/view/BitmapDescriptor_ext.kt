/*
 * Draws a drawable at its intrinsic size into a bitmap and wraps it as a map marker icon.
 */
package com.briraren.app.ui.view

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** A map marker icon drawn from a (vector) drawable. */
fun bitmapDescriptorFromResource(@DrawableRes id: Int, context: Context): BitmapDescriptor {
    // The !! throws when the id resolves to no drawable.
    val drawable = ContextCompat.getDrawable(context, id)!!
    return BitmapDescriptorFactory.fromBitmap(drawable.toBitmap())
}
