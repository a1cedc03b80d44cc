/*
 * Callbacks from an insurance card: a tap on the card, or a flip of its belvoTor switch.
 */
package com.briraren.app.ui.presentation.screens.insurances

interface InsurancesInteraction {
    fun selectInsurance(insuranceItem: InsuranceItem)
    fun toggleInsurance(insuranceItem: InsuranceItem)
}
