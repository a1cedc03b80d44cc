package com.briraren.app.core.model.server

import android.content.Context
import com.briraren.app.R
import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection

/**
 * Returns null for a null receiver or for an option that is not a protection. A null currencyCode
 * falls back to the deposit's currency, and stays null if there is no deposit.
 */
fun Option?.createDisplayableProtection(
    currencyCode: String?,
    price: Price?
): DisplayableProtection? = this?.takeIf { it.isProtection }?.let { option ->
    DisplayableProtection(
        option,
        currencyCode = currencyCode ?: option.deposit?.currencyCode,
        type = option.insuranceType,
        label = option.label,
        id = option.optionId,
        isRecommended = option.isRecommended,
        features = option.features,
        price = price,
    )
}

fun Option?.createDisplayableProtectionWithoutPrice(
    currencyCode: String?
): DisplayableProtection? = createDisplayableProtection(currencyCode, price = null)

/**
 * Returns null unless the option is a tire protection. A price.amount of 0 is shown as
 * included_in_rental instead of a per-day price.
 */
fun Option?.createDisplayableTireProtection(
    context: Context,
    getPrice: (amount: Int) -> String,
    isSelected: Boolean
): DisplayableTireProtection? = this?.takeIf { it.isTireProtection }?.let { option ->
    val detailedOption =
        if (option.price.amount == 0) context.getString(R.string.included_in_rental)
        else context.getString(
            R.string.formatted_price_per_period,
            getPrice(option.price.amount),
            context.getString(R.string.day)
        )

    DisplayableTireProtection(
        detailedOption,
        option.insuranceType,
        option.label,
        option.description,
        option.optionId,
        isSelected,
        option.features
    )
}
