package com.briraren.app.ui.adapter

import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle

/**
 * The data usally provided by the presenter
 */
interface CarResultInfoPresenter {
    /**
     * Get the vehicle of the booking
     * @param vehicleId The vehicle id of the result
     */
    fun getVehicle(vehicleId: String): Vehicle

    /**
     * The total price calculated with the booking date
     * @param result The result make data calculation and display
     * @return String The display formated price
     */
    fun getTotalPrice(result: SearchResult.Result): String

    /**
     * The price per day overaged like this: (totalCost / duration)
     * @param result The result make data calculation and display
     * @return String The display formated price
     */
    fun getPricePerDay(result: SearchResult.Result): String

    /**
     * Get the electric range with unity
     * @return String Formated range
     */
    fun getElectricRange(vehicleId: String): String

    /**
     * Indicate if the car booked associated with this search result showed be
     * highlight as a new car
     * @return true if the car is new, false otherwise
     */
    fun isNewCar(vehicleId: String): Boolean
}
