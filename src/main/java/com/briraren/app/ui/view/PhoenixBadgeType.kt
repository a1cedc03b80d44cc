/*
 * Maps each of the four badge styles to color resource ids for its background, text and border.
 * Each mapping is an exhaustive when over the styles.
 */
package com.briraren.app.ui.view

import com.briraren.app.R

enum class PhoenixBadgeType {
    Normal,
    Special,
    Critical,
    Informative;

    fun backgroundColorRes() = when (this) {
        Normal -> R.color.bg_low_info
        Special -> R.color.bg_medium_info
        Critical -> R.color.fg_widget_password
        Informative -> R.color.bg_high_info
    }

    fun textColorRes() = when (this) {
        Normal -> R.color.text_card_description
        Special -> R.color.text_card_title
        Critical -> R.color.st_high_critic
        Informative -> R.color.text_badge
    }

    fun borderColorRes() = when (this) {
        Normal -> R.color.text_error_object_designation
        Special -> R.color.text_price_heading
        Critical -> R.color.st_high_critic
        // 0 is not a valid Android resource id, so Informative has no border color to resolve.
        Informative -> 0
    }

    companion object
}
