/*
 * Empty interface passed to the adapter; its holders cast it to CreditViewProxy for formatting.
 */
package com.briraren.app.ui.presentation.screens.credit

interface CreditAdapterInteractionInterface {
}
