/*
 * Maps each header size to dimension resource ids for its vertical and horizontal padding, each
 * chosen by an exhaustive when over the three sizes.
 */
package com.briraren.app.ui.view

import com.briraren.app.R

enum class PhoenixCTAHeaderSize {
    Large,
    Sticky,
    Small;

    companion object;

    fun getVerticalPaddingRes() = when (this) {
        Large -> R.dimen.space_ultra
        Small -> R.dimen.space_small
        Sticky -> R.dimen.space_grande
    }

    fun getHorizontalPaddingRes() = when (this) {
        Large -> 2131166129
        Small -> 2131166133
        Sticky -> R.dimen.space_large
    }
}
