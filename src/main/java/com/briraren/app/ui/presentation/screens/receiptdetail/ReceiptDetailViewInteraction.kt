/*
 * Adds nothing to ReceiptDetailInteraction; the view and charge adapters pass it around.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

interface ReceiptDetailViewInteraction : ReceiptDetailInteraction
