/*
 * Builds a one-line, comma-separated summary of a booking's flight details for display. Each
 * non-empty value gets a short localized label from resources. A null informations gives an empty
 * string.
 */
package com.briraren.app.core.util

import android.content.Context

import com.briraren.app.R
import com.briraren.app.core.model.server.Booking

object AirportInfoUtil {
    fun describeFlightInformations(informations: Booking.FlightInformations?, context: Context): String {
        val nrVolDep = informations?.flightNumber
        val terminalDepart = informations?.flightTerminal
        // The booking keeps one terminal and no assistance request.
        val terminalDepose: String? = null
        val codeCompagnie = informations?.flightCompany
        val isPmrAssistance = false

        val parts = buildString {
            var needsSeparator = false

            // Writes ", " before every entry but the first, so the output never starts with a
            // separator. Example: number "AF12" and airline "AF" give "<label> AF12, <label> AF".
            fun appendLabeledValue(labelId: Int, value: String) {
                if (needsSeparator) {
                    append(", ")
                }

                append(context.getString(labelId))
                append(" $value")
                needsSeparator = true
            }

            if (nrVolDep.isNullOrEmpty().not()) {
                appendLabeledValue(R.string.flight_number_for_short, nrVolDep.orEmpty())
            }

            if (terminalDepart.isNullOrEmpty().not()) {
                appendLabeledValue(R.string.departure_terminal_for_short, terminalDepart.orEmpty())
            }

            // terminalDepose is always null, so this entry is never written.
            if (terminalDepose.isNullOrEmpty().not()) {
                appendLabeledValue(R.string.arrival_terminal_for_short, terminalDepose.orEmpty())
            }

            if (codeCompagnie.isNullOrEmpty().not()) {
                appendLabeledValue(R.string.airline_for_short, codeCompagnie.orEmpty())
            }

            // Assistance adds a label with no value but follows the same separator rule.
            if (isPmrAssistance) {
                if (needsSeparator) {
                    append(", ")
                }

                append(context.getString(R.string.customer_uses_assistance_pmr))
            }
        }

        return parts
    }
}
