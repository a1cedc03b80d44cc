/*
 * Describes four booking call-to-action styles by background, text and border color resource ids
 * plus a border width. Filled and outlined styles mirror each other: each returns 0 for whichever
 * of background or border it lacks.
 */
package com.briraren.app.ui.view

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.briraren.app.R

enum class PhoenixBookingCTAType {
    Primary,
    PrimaryOutlined,
    Secondary,
    SecondaryOutlined;

    fun backgroundColorRes() = when (this) {
        Primary -> R.color.button_cta_primary_background
        // Outlined styles return 0 here, which is not a valid resource id, so they have no
        // background fill.
        PrimaryOutlined -> 0
        Secondary -> R.color.button_cta_context_background
        SecondaryOutlined -> 0
    }

    fun textColorRes() = when (this) {
        Primary -> R.color.button_cta_primary_text
        PrimaryOutlined -> R.color.button_cta_context_text
        Secondary -> R.color.text_button_secondary
        SecondaryOutlined -> R.color.button_cta_context_text
    }

    fun borderColorRes() = when (this) {
        Primary -> 0
        Secondary -> 0
        PrimaryOutlined -> R.color.button_cta_primary_background
        SecondaryOutlined -> R.color.border_separator
    }

    /**
     * Width pairs with borderColorRes: 0.dp where the border color is 0, 2.dp for PrimaryOutlined
     * and 1.dp for SecondaryOutlined.
     */
    fun borderSize(): Dp = when (this) {
        Primary -> 0.dp
        PrimaryOutlined -> 2.dp
        Secondary -> 0.dp
        SecondaryOutlined -> 1.dp
    }

    companion object
}
