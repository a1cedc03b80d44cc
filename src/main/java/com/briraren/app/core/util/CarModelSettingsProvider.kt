/*
 * Resolves the car settings that apply to a booking's car model. Builder properties are set first,
 * then build() looks the settings up on the car model, keyed by the key provider's name. A missing
 * result is logged and reported rather than thrown, so callers always get a provider whose
 * settings may be null.
 */
package com.briraren.app.core.util

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CarModel
import com.briraren.app.core.model.server.CarSettings

import reporting.MessageReporter

class CarModelSettingsProvider(val settings: CarSettings?) {
    class Builder {
        var booking: Booking? = null
        var carModel: CarModel? = null
        var keyProviderName: String? = null

        fun build(): CarModelSettingsProvider {
            // The booking carries no settings of its own: they are looked up on the car model.
            var settings: CarSettings? = null

            // A null booking or key provider gives null here, so the builder's keyProviderName is
            // used.
            val keyProviderNameFromBooking = booking?.keyProvider?.name

            if (settings == null) {
                // The booking's key provider takes precedence over the builder's one
                settings = (keyProviderNameFromBooking ?: keyProviderName)?.let { carModel?.carSettings?.get(it) }
            }

            // The log lines give the report its context. The build still returns a provider
            // wrapping null.
            if (settings == null) {
                CrashlyticsUtil.log { "bookingId=${booking?.id}" }
                CrashlyticsUtil.log { "carModelCodeFromBooking=${booking?.vehicleCode}" }
                CrashlyticsUtil.log { "carModelCode=${carModel?.code}" }
                CrashlyticsUtil.log { "keyProviderNameFromBooking=$keyProviderNameFromBooking" }
                CrashlyticsUtil.log { "keyProviderName=$keyProviderName" }

                MessageReporter.reportError("carSettings is null")
            }

            return CarModelSettingsProvider(settings)
        }
    }
}
