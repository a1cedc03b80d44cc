/*
 * Lets charge rows turn an integer price into display text.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail.charges

interface ReceiptDetailChargesInteraction {
    fun formatPrice(price: Int): String
}
