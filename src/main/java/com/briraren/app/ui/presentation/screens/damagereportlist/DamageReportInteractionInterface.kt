/*
 * Receives the damage report document whose row was tapped in the list.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import com.briraren.app.core.model.server.Booking

interface DamageReportInteractionInterface {
    fun onDamageReportSelected(damageReportDocument: Booking.DamageReportDocument)
}
