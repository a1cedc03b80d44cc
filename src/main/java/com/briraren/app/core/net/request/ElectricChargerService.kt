/*
 * Queries charging points around a position and the equipment at one charging point. Both calls
 * are scoped to a vehicle code and can also be scoped to a booking, a location and a from/to
 * window.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.ChargerDetailResponse
import com.briraren.app.core.model.server.ChargerListResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ElectricChargerService {
    /**
     * A null optional argument is left out of the query string, and the parameters keep their
     * declared order. Example: ("V1", 48.85, 2.35, 500, "T", null, null, null, null) requests
     * charging-points/around?vehicle_code=V1&latitude=48.85&longitude=2.35&distance=500&type=T.
     */
    @GET("charging-points/around")
    suspend fun chargerList(
        @Query("vehicle_code") vehicleCode: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("distance") distance: Int,
        @Query("type") type: String,
        @Query("booking_id") bookingId: String?,
        @Query("location_id") locationId: String?,
        @Query("from") rentalStartDate: String?,
        @Query("to") rentalEndDate: String?,
    ): ChargerListResponse?

    @GET("charging-equipments/by-charging-point/{chargerId}")
    suspend fun chargerDetail(
        @Path("chargerId") chargerId: String,
        @Query("vehicle_code") vehicleCode: String,
        @Query("booking_id") bookingId: String?,
        @Query("location_id") locationId: String?,
        @Query("from") rentalStartDate: String?,
        @Query("to") rentalEndDate: String?,
    ): ChargerDetailResponse?
}
