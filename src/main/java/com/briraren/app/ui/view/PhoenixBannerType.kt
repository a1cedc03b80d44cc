/*
 * Gives each banner kind its icon drawable and text color resource ids. INFORMATIVE and SUCCESS
 * share the primary text color, while ERROR uses the destructive price color.
 */
package com.briraren.app.ui.view

import com.briraren.app.R

enum class PhoenixBannerType {
    INFORMATIVE,
    SUCCESS,
    ERROR,
    ;

    fun iconDrawable(): Int {
        return when (this) {
            INFORMATIVE -> R.drawable.ic_phoenix_banner_info
            SUCCESS -> R.drawable.ic_phoenix_banner_check
            ERROR -> R.drawable.ic_phoenix_banner_error
        }
    }

    fun textColorRes(): Int {
        return when (this) {
            INFORMATIVE -> R.color.text_primary
            SUCCESS -> R.color.text_primary
            ERROR -> R.color.text_card_destructive_price
        }
    }
}
