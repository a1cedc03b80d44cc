/*
 * Groups the receipt detail screen's interactions, adding nothing to those of the charges list.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import com.briraren.app.ui.presentation.screens.receiptdetail.charges.ReceiptDetailChargesInteraction

interface ReceiptDetailInteraction : ReceiptDetailChargesInteraction {
}
