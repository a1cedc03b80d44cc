/*
 * A ConstraintLayout that inflates its banner layout into itself and shows the banner string in
 * its text view, styled through the emphasis helper at runtime.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.briraren.app.databinding.CovidBannerBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R

class CovidBanner(ctx: Context, attrs: AttributeSet?) :
    ConstraintLayout(ctx, attrs, 0, 0) {

    init {
        val binding = CovidBannerBinding.inflate(LayoutInflater.from(context), this, true)

        val text = context.getString(R.string.covid_banner)

        // In the layout editor preview isInEditMode is true, so the helper is skipped and the
        // plain string is set instead.
        if (!isInEditMode) {
            VirtuoTypefaceUtils.setEmphasizedText(text, binding.bannerText)
        } else {
            binding.bannerText.text = text
        }
    }
}
