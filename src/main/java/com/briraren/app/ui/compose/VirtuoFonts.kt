package com.briraren.app.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.briraren.app.R

/**
 * Object containing the app fonts
 */
object VirtuoFonts {

    val defaultIndex = 0

    /**
     * Single Open Sans family at FontWeight.Normal, built from R.font.open_sans and private to this
     * object.
     */
    private val fontFamily = FontFamily(Font(R.font.open_sans, FontWeight.Normal))
}
