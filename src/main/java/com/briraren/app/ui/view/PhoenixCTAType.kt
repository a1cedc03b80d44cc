/*
 * Maps each call-to-action style to background, text and border color resource ids. Secondary
 * alone is outlined: it returns 0 for background and reuses the primary background color for text
 * and border. The other three styles return 0 for border.
 */
package com.briraren.app.ui.view

import com.briraren.app.R

enum class PhoenixCTAType {
    Primary,
    Special,
    Critical,
    Secondary;

    fun backgroundColorRes() = when (this) {
        Primary -> R.color.button_cta_primary_background
        Special -> R.color.st_high_special
        Critical -> R.color.st_high_critic
        Secondary -> 0
    }

    fun textColorRes() = when (this) {
        Primary -> R.color.button_cta_primary_text
        Special -> R.color.bg_definition
        Critical -> R.color.fg_widget_password
        Secondary -> R.color.button_cta_primary_background
    }

    fun borderColorRes() = when (this) {
        Primary -> 0
        Special -> 0
        Critical -> 0
        Secondary -> R.color.button_cta_primary_background
    }

    companion object
}
