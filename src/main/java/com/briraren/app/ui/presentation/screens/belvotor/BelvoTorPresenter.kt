/*
 * Fills the BelvoTor screen once, at construction. The option's description goes into the
 * subtitle. Its total and per-day prices are formatted in the given currency and merged into one
 * emphasized price text. All the work happens in init, so the view binding must already be bound
 * when the presenter is created.
 */
package com.briraren.app.ui.presentation.screens.belvotor

import com.briraren.presentation.definition.Base
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.wrapEmphasis
import com.virtuo.customer.R
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "Booking Select Tyre Insurance")
class BelvoTorPresenter(
    provider: BelvoTorDataProvider,
    view: BelvoTorViewProxy,
    belvoTor: Option,
    insuranceId: String,
    currencyCode: String,
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view), BelvoTorDef.IPresenter {
    val rxBus: RxBus by inject()
    val belvoTor = belvoTor

    init {
        with(view.binding) {
            val description: String = belvoTor.description

            // The per-day and total amounts both come from the option's price and are formatted
            // with the same currency code.
            val pricePerDay: Int = belvoTor.price.pricePerDay
            val formattedPrice: String = PriceUtil.formatCurrency(pricePerDay, currencyCode)
            val priceTotal: String = PriceUtil.formatCurrency(belvoTor.price.priceTotal, currencyCode)
            // Builds the bracketed per-day text, in the form "(<price> <per day label>)", wrapped
            // in emphasis and shown in the highlight color.
            val pricePerDayText = VirtuoEmphasizeText(price.context)
            pricePerDayText.append("($formattedPrice ${price.context.getString(R.string.price_per_day)})".wrapEmphasis())
            pricePerDayText.setEmphasisColor(R.color.phoenix_content_highlight)
            val pricePerDaySpannable = pricePerDayText.buildSpannable()

            val priceDescriptionText = VirtuoEmphasizeText(price.context)
            // The single format argument is the emphasized total followed by a placeholder token,
            // so the resource text receives both through one slot.
            priceDescriptionText.setFormattedResource(
                R.string.tire_insurance_price_description,
                "${priceTotal.wrapEmphasis()} price_total_placeholder",
            )
            priceDescriptionText.setEmphasisColor(R.color.phoenix_content_highlight)
            priceDescriptionText.setItalic(false)

            // The placeholder is swapped for the emphasized per-day price
            val spannableTotal = priceDescriptionText.buildSpannable()
            // indexOf finds the first occurrence, so this step relies on the token still being
            // present, unchanged, in the built text.
            val placeholderIndex = spannableTotal.indexOf("price_total_placeholder")
            price.text = spannableTotal.replace(placeholderIndex, placeholderIndex + "price_total_placeholder".length, pricePerDaySpannable)
            subtitle.text = description
        }
    }
}
