/*
 * Maps each call-to-action style to a background and a text color resource ID, chosen by a when
 * over the three constants.
 */
package com.briraren.app.ui.view

import com.briraren.app.R

enum class PhoenixContentCTAType {
    Primary,
    Special,
    Critical;

    /**
     * The when is exhaustive, so any added constant must be given a color in both mappings.
     */
    fun backgroundColorRes(): Int = when (this) {
        PhoenixContentCTAType.Primary -> R.color.secondary_primary
        PhoenixContentCTAType.Special -> R.color.secondary_special
        PhoenixContentCTAType.Critical -> R.color.secondary_critical
    }

    fun textColorRes(): Int = when (this) {
        PhoenixContentCTAType.Primary -> R.color.secondary_text
        PhoenixContentCTAType.Special -> R.color.secondary_text_special
        PhoenixContentCTAType.Critical -> R.color.secondary_text_critical
    }

    companion object
}
