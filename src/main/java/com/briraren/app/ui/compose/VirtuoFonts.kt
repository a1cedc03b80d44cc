package com.briraren.app.ui.compose

import androidx.compose.ui.text.font.FontFamilyKt
import androidx.compose.ui.text.font.FontKt
import androidx.compose.ui.text.font.FontWeight
import com.briraren.app.R

/**
 * Object containing the app fonts
 */
object VirtuoFonts {

    val defaultIndex = 0

    /**
     * Single Open Sans family at FontWeight.o, built from R.font.open_sans and private to this
     * object.
     */
    private val fontFamily = FontFamilyKt.a(FontKt.a(R.font.open_sans, FontWeight.o, 0, 12))
}
