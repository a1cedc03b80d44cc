package com.briraren.app.ui.view

import com.briraren.app.R

enum class PhoenixBottomBannerType {
    INFORMATIVE,
    WARNING,
    ;

    fun backgroundColorRes(): Int {
        return when (this) {
            INFORMATIVE -> R.color.bg_low_info
            WARNING -> R.color.fg_widget_password
        }
    }

    /**
     * WARNING uses the same colour for its icon and its text, while INFORMATIVE uses separate
     * ones.
     */
    fun iconColorRes(): Int {
        return when (this) {
            INFORMATIVE -> R.color.icon_low_info
            WARNING -> R.color.text_card_destructive_price
        }
    }

    fun textColorRes(): Int {
        return when (this) {
            INFORMATIVE -> R.color.text_information
            WARNING -> R.color.text_card_destructive_price
        }
    }

    companion object
}
