/*
 * Pairs a Compose font family with a weight, Normal unless one is given.
 */
package com.briraren.app.ui.util

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

data class FontFamilyWithWeight(val fontFamily: FontFamily, val weight: FontWeight = FontWeight.Normal)
