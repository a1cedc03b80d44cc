/*
 * Throwable data class that carries a partner code; its generated equality compares only that
 * code.
 */
package com.briraren.app.ui.presentation.screens.credit

data class RedeemCreditError(val partnerCode: String) : Error()
