/*
 * Error case for a failed credit load, carrying an optional page number.
 */
package com.briraren.app.ui.presentation.screens.credit

data class LoadCreditError(val page: Int?) : Error()
