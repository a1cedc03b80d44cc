/*
 * Pairs a fiscal code slug with a Booking profile type as immutable data.
 */
package com.briraren.app.core.util

import com.briraren.app.core.model.server.Booking

data class MissingFiscalCode(val fiscalCodeSlug: String, val profileType: Booking.ProfileType)
