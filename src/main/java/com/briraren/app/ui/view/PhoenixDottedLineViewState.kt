/*
 * Compose state backing the dotted line; any write, such as through the view's setters, recomposes
 * the drawing composable.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf
import com.virtuo.customer.R

class PhoenixDottedLineViewState : VirtuoViewState() {
    val color = mutableStateOf(R.color.phoenix_separator)
    val orientation = mutableStateOf(PhoenixOrientation.Horizontal)
    val dashLength = mutableStateOf(4)
    val gapLength = mutableStateOf(0)
    val reversed = mutableStateOf(false)
}
