/*
 * Maps each toolbar color scheme to colors read from app resources during composition; both
 * schemes share one icon color and differ only in background.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.briraren.app.R

enum class PhoenixToolbarColorScheme {
    WhiteBackground,
    TransparentBackground,
    ;

    @Composable
    fun getBackgroundColor(): Color? =
        when (this) {
            WhiteBackground -> colorResource(R.color.virtuo_always_dark_white)
            // Null means this scheme supplies no background color at all.
            TransparentBackground -> null
        }

    @Composable
    fun getIconColor() : Color =
        colorResource(R.color.virtuo_grey)

    companion object
}
