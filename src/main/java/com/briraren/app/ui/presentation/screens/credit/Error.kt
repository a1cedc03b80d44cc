/*
 * Sealed root for the credit screen's error cases passed to showError.
 */
package com.briraren.app.ui.presentation.screens.credit

sealed class Error
