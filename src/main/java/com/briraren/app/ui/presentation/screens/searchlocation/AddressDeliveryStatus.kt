/*
 * Address search result states; analyticValue lowercases with Locale.US, so INSIDE_ZONE always
 * gives inside_zone.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import java.util.Locale

enum class AddressDeliveryStatus {
    NO_RESULT,
    INSIDE_ZONE,
    OUTSIDE_ZONE,
    ERROR;

    val analyticValue: String
        get() = name.lowercase(Locale.US)
}
