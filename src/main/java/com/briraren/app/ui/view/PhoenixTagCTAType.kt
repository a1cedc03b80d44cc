/*
 * Maps each of the two outlined tag styles to a text color resource and a border color resource.
 * Both when expressions are exhaustive, so a new constant needs a branch in each.
 */
package com.briraren.app.ui.view

import androidx.annotation.ColorRes
import com.briraren.app.R

enum class PhoenixTagCTAType {
    PrimaryOutlined,
    SecondaryOutlined,
    ;

    @ColorRes
    fun textColorRes(): Int {
        return when (this) {
            PrimaryOutlined -> R.color.magenta2
            SecondaryOutlined -> R.color.white1
        }
    }

    @ColorRes
    fun borderColorRes(): Int {
        return when (this) {
            PrimaryOutlined -> R.color.purple1
            SecondaryOutlined -> R.color.white2
        }
    }

    companion object
}
