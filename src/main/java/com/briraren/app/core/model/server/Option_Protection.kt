/*
 * Turns an Option into view models for protection displays. Each builder returns null when the
 * receiver is null or is not the matching kind of option.
 */
package com.briraren.app.core.model.server

import android.content.Context
import com.virtuo.customer.R
import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection

/**
 * When the caller passes a null currencyCode, the deposit's currency is used instead; price is
 * passed through as otherProtectionPrice.
 */
fun Option?.createDisplayableProtection(
    currencyCode: String?,
    price: Price?
): DisplayableProtection? = this?.takeIf { it.isProtection }?.let { option ->
    DisplayableProtection(
        option,
        currencyCode = currencyCode ?: option.deposit?.currencyCode,
        protectionType = option.protectionType,
        name = option.label,
        protectionId = option.optionId,
        isRecommended = option.isRecommended,
        features = option.features,
        otherProtectionPrice = price,
    )
}

fun Option?.createDisplayableProtectionWithoutPrice(
    currencyCode: String?
): DisplayableProtection? = createDisplayableProtection(currencyCode, price = null)

fun Option?.createDisplayableTireProtection(
    context: Context,
    getPrice: (amount: Int) -> String,
    isSelected: Boolean
): DisplayableTireProtection? = this?.takeIf { it.isTiresInsurance }?.let { option ->
    val detailedOption =
        if (option.price.day == 0) context.getString(R.string.included_in_rental)
        else context.getString(
            R.string.formatted_price_per_period,
            getPrice(option.price.day),
            context.getString(R.string.day)
        )

    DisplayableTireProtection(
        detailedOption,
        option.protectionType,
        option.label,
        option.description,
        option.optionId,
        isSelected,
        option.features
    )
}
