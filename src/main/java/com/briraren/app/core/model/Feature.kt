/*
 * Lists feature flags and gives each one a string key through the serverKey getter. key is an
 * alias of serverKey.
 */
package com.briraren.app.core.model

enum class Feature {
    SyveFenAnytime,
    ShowGreenCard,
    CalendarWithOneTapBehaviour,
    TotalPriceFirstInResults,
    ShowDeliveredPrice,
    GooglePayActive,
    ExtendWithMaxDate,
    DisableLoginAtFirstLaunch,
    BookingModificationRevamp,
    TalviZaCenter,
    StickyFooter,
    ConvoyStarted,
    SearchStationsSuggestion,
    SearchDeliveredSuggestion,
    SyveFenWithinDropOffZone,
    AutomaticParkingRefund,
    CleanlinessFirst,
    DarkMode,
    DisableUserCentrics,
    ForceDeliveryPinLocation,
    FuelCredit,
    /**
     * The semicolon ends the constant list, which Kotlin needs before the companion object can
     * follow.
     */
    ShortenedDnCDelay;

    companion object {
        /**
         * This list is private, so only code inside this enum can reach it. It holds only
         * SyveFenAnytime.
         */
        private val toEnableForTests = listOf(
            SyveFenAnytime,
        )
    }


    /**
     * Returns exactly the serverKey string, so the two names can be used interchangeably.
     */
    val key: String get() = serverKey

    val serverKey: String
        get() {
            // The when has no else branch, so adding a constant without a key here stops
            // compilation.
            return when (this) {
                ShowGreenCard -> "show_virtuo_green_card"
                CalendarWithOneTapBehaviour -> "calendar_one_tap_behaviour"
                TotalPriceFirstInResults -> "total_price_first_in_results"
                ShowDeliveredPrice -> "show_delivered_cost"
                GooglePayActive -> "google_pay_active"
                // Keys need not echo constant names; for example, ExtendWithMaxDate maps to
                // "return_calendar_revamp".
                ExtendWithMaxDate -> "return_calendar_revamp"
                DisableLoginAtFirstLaunch -> "sign_up_interstitial_disabled"
                BookingModificationRevamp -> "modify_booking_revamp"
                TalviZaCenter -> "smart_help_center"
                StickyFooter -> "booking_flow_sticky_footer"
                ConvoyStarted -> "convoy_started"
                SearchStationsSuggestion -> "search_stations_suggestion"
                SearchDeliveredSuggestion -> "search_delivered_suggestion"
                SyveFenWithinDropOffZone -> "collection_delivery_zone"
                AutomaticParkingRefund -> "automatic_parking_refund"
                CleanlinessFirst -> "cleanliness_first"
                DarkMode -> "dark_mode"
                DisableUserCentrics -> "disable_user_centrics"
                ForceDeliveryPinLocation -> "force_delivery_pin_location"
                FuelCredit -> "fuel_credit"
                ShortenedDnCDelay -> "shortened_dnc_delay"
                SyveFenAnytime -> ""
            }
        }

}
