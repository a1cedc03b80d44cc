/*
 * Three constants with no members; their declaration order fixes each ordinal.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

enum class AdditionalDriverScreenOrigin {
        Key,
        ADShortcutPurchase,
        BookingDetail
}
