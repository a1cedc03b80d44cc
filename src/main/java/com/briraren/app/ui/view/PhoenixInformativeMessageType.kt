/*
 * Maps each message size to a Quicksand text style resource, chosen by a when over the three
 * sizes.
 */
package com.briraren.app.ui.view

import androidx.annotation.StyleRes
import com.briraren.app.R

enum class PhoenixInformativeMessageType {
    BIG,
    MEDIUM,
    SMALL;

    @StyleRes
    fun getTextStyle(): Int = when (this) {
        BIG -> R.style.Quicksand_700_24sp
        MEDIUM -> R.style.Quicksand_500_20sp
        SMALL -> R.style.Quicksand_400_16sp
    }

    companion object
}
