/*
 * Maps each of two styles, Default and Recommended, to a content and background color resource.
 */
package com.briraren.app.ui.view

import androidx.annotation.ColorRes

import com.briraren.app.R

sealed class ProtectionDetailColorState {

    data object Default : ProtectionDetailColorState()

    data object Recommended : ProtectionDetailColorState()

    @ColorRes
    fun getContentColorRes(): Int =
        when (this) {
            Default -> R.color.VirtuoSecondaryW800
            Recommended -> R.color.VirtuoPrimaryW800
        }

    @ColorRes
    fun getBackgroundColorRes(): Int =
        when (this) {
            Default -> R.color.VirtuoSecondaryW100
            Recommended -> R.color.VirtuoPrimaryW100
        }
}
