/*
 * Turns a TextAppearance style resource into a Compose TextStyle. readTextStyle reads six
 * attributes and converts pixel sizes to sp with the current density. Any attribute that is
 * missing stays Unspecified or null in the style. textStyleResource remembers the result per style
 * id, context and density, so resources are read again only when one of those changes. Every other
 * composable here forwards to textStyleResource.
 */
package com.briraren.app.ui.util

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.core.content.res.ResourcesCompat

// Compose text styles read from the app's TextAppearance style resources.

private val textAppearanceAttrs = intArrayOf(
    android.R.attr.textSize,
    android.R.attr.textStyle,
    android.R.attr.textColor,
    android.R.attr.fontFamily,
    android.R.attr.letterSpacing,
    android.R.attr.lineHeight,
).sortedArray()

private fun readTextStyle(context: Context, density: Density, @StyleRes id: Int): TextStyle {
    val a = context.obtainStyledAttributes(id, textAppearanceAttrs)
    // The typed array follows the sorted attribute order, so each value is looked up by its
    // attribute's position in the sorted array, not by declaration order.
    fun index(attr: Int) = textAppearanceAttrs.indexOf(attr)
    try {
        // -1 marks a missing size; only positive sizes become sp.
        val textSize = a.getDimensionPixelSize(index(android.R.attr.textSize), -1)
        // The BOLD and ITALIC bits are tested separately, so 3 (BOLD|ITALIC) gives both Bold and
        // Italic.
        val style = a.getInt(index(android.R.attr.textStyle), Typeface.NORMAL)
        // Only the default colour of a state list is kept; null when the attribute is absent.
        val color = a.getColorStateList(index(android.R.attr.textColor))?.defaultColor
        val fontId = a.getResourceId(index(android.R.attr.fontFamily), 0)
        val letterSpacing = a.getFloat(index(android.R.attr.letterSpacing), 0f)
        val lineHeight = a.getDimensionPixelSize(index(android.R.attr.lineHeight), -1)
        // A resource id of 0 means no font family was set.
        val typeface = if (fontId != 0) ResourcesCompat.getFont(context, fontId) else null
        // toSp uses the density and font scale, for example 48 px at density 3 and font scale 1
        // gives 16 sp.
        return with(density) {
            TextStyle(
                color = color?.let { Color(it) } ?: Color.Unspecified,
                fontSize = if (textSize > 0) textSize.toSp() else TextUnit.Unspecified,
                fontWeight = if (style and Typeface.BOLD != 0) FontWeight.Bold else null,
                fontStyle = if (style and Typeface.ITALIC != 0) FontStyle.Italic else null,
                fontFamily = typeface?.let { FontFamily(it) },
                letterSpacing = if (letterSpacing != 0f) letterSpacing.em else TextUnit.Unspecified,
                lineHeight = if (lineHeight > 0) lineHeight.toSp() else TextUnit.Unspecified,
            )
        }
    } finally {
        // Recycled in finally, so the typed array is released even if reading throws.
        a.recycle()
    }
}

@Composable
fun textStyleResource(@StyleRes id: Int): TextStyle {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Keyed on id, context and density, so a configuration change that replaces the context or
    // density reads the style again.
    return remember(id, context, density) { readTextStyle(context, density, id) }
}

@Composable
fun textStyle(@StyleRes id: Int): TextStyle = textStyleResource(id)

@Composable
fun textStyleFromResource(@StyleRes id: Int): TextStyle = textStyleResource(id)

@Composable
fun textStyleFromRes(@StyleRes id: Int): TextStyle = textStyleResource(id)

@Composable
fun textAppearance(@StyleRes id: Int): TextStyle = textStyleResource(id)

@Suppress("FunctionName")
@Composable
fun TextAppearance(@StyleRes id: Int): TextStyle = textStyleResource(id)

@Composable
fun Int.toTextStyle(): TextStyle = textStyleResource(this)

@JvmName("textStyleOf")
@Composable
fun Int.textStyle(): TextStyle = textStyleResource(this)
