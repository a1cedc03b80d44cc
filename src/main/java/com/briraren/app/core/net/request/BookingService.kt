/*
 * Declares the Retrofit calls for bookings: creating, updating, modifying, rating and deleting a
 * booking, listing current and past bookings, and fetching a booking's documents, vehicle state,
 * extension limit and quotation. All but changeStatus are suspend functions that return parsed
 * result models. changeStatus returns an RxJava Observable, so its request is sent only on
 * subscription. Several calls share a verb and path and differ only in body type, so the request
 * object passed decides what the server receives. The helpers in BookingServiceKt build paging,
 * sorting and retry logic on getBookings, list and listWithHeaders.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.BookingAdditionalDriversRequest
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.RatingRequest
import com.briraren.app.core.model.SynthesesRequest
import com.briraren.app.core.model.server.AvailableModificationsResult
import com.briraren.app.core.model.server.BookingListResult
import com.briraren.app.core.model.server.BookingMaxExtensionDateResult
import com.briraren.app.core.model.server.BookingModificationResult
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.model.server.BookingResult
import com.briraren.app.core.model.server.BookingsResult
import com.briraren.app.core.model.server.CarDocumentsResult
import com.briraren.app.core.model.server.SimpleResponse
import com.briraren.app.core.model.server.VehicleStateResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BookingService {

    @POST("booking")
    suspend fun book(@Body request: BookingRequest): BookingResult

    @POST("booking/warranty")
    suspend fun retryWarranty(@Body request: BookingUpdateRequest): BookingResult

    /**
     * The caller supplies the headers as a mutable map, and booking_id is required.
     */
    @GET("booking/available-modifications")
    suspend fun getAvailableModifications(@HeaderMap headers: MutableMap<String, String>, @Query("booking_id") bookingId: String): AvailableModificationsResult

    /**
     * PUT confirms a modification from an update request, while POST on the same path creates one
     * from a full booking request.
     */
    @PUT("booking/modification")
    suspend fun confirmModification(@Body request: BookingUpdateRequest): BookingModificationResult

    @POST("booking/modification")
    suspend fun createModification(@Body request: BookingRequest): BookingModificationResult

    /**
     * The two update overloads share PUT booking, Kotlin picks one by argument type, and the body
     * is serialized from that type.
     */
    @PUT("booking")
    suspend fun update(@Body request: BookingUpdateRequest): BookingResult

    @PUT("booking")
    suspend fun update(@Body request: BookingAdditionalDriversRequest): BookingResult

    /**
     * Not a suspend function: the returned Observable issues the PUT only when subscribed.
     */
    @PUT("booking")
    fun changeStatus(@Body request: BookingUpdateRequest): Observable<BookingResult>

    @PUT("booking")
    suspend fun rating(@Body request: RatingRequest): BookingResult

    @DELETE("booking")
    suspend fun delete(@Query("booking_id") bookingId: String): SimpleResponse

    @POST("mobile/syntheses")
    suspend fun sendSynthesis(@Body request: SynthesesRequest): SimpleResponse

    @GET("bookings/current")
    suspend fun list(@Query("device_id") deviceId: String): BookingListResult

    /**
     * A null device_id is left out of the query, and the headers map lets callers add flags such
     * as the header_no_cache entry set in listAndRetryWhenDeviceNotRegistered.
     */
    @GET("bookings/current")
    suspend fun listWithHeaders(
        @Query("device_id") deviceId: String?,
        @HeaderMap headers: Map<String, String>,
    ): BookingListResult

    /**
     * Null sort and order are left out of the query; getBookingsWithSorting sets both only for
     * HasUnpaidInvoice.
     */
    @GET("bookings")
    suspend fun getBookings(
        @HeaderMap headers: Map<String, String>,
        @Query("page") page: Int,
        @Query("status") status: String,
        @Query("limit") limit: Int,
        @Query("device_id") deviceId: String,
        @Query("sort") sort: String?,
        @Query("order") order: String?,
    ): BookingsResult

    /** The past (paid-for) bookings, page by page. */
    @GET("bookings?status=paid")
    suspend fun getPaidBookings(
        @HeaderMap headers: Map<String, String>,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): com.briraren.app.core.model.server.PaidBookingsResult

    @GET("booking/documents")
    suspend fun getCarDocuments(@Query("booking_id") bookingId: String): CarDocumentsResult

    @GET("booking/vehicle-current-state")
    suspend fun getVehicleCurrentState(@Query("booking_id") bookingId: String): VehicleStateResult

    @GET("booking/extension-date")
    suspend fun getExtensionMaxDate(@Query("booking_id") bookingId: String): BookingMaxExtensionDateResult

    /**
     * Each map entry becomes a query parameter, so the caller decides which fields the quotation
     * uses.
     */
    @GET("booking/quotation")
    suspend fun getQuotation(@QueryMap request: MutableMap<String, String>): BookingQuotationResult

    /**
     * Both parameters are nullable and are dropped from the query when null.
     */
    @GET("booking/quotation")
    suspend fun getQuotationWithDate(
        @Query("booking_id") bookingId: String?,
        @Query("to") to: String?,
    ): BookingQuotationResult


}
