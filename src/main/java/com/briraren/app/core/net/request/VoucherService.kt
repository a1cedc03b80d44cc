/*
 * Looks up vouchers and burns them by code. Each call is a POST with the code URL-encoded into the
 * path.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.BurnVoucherRequest
import com.briraren.app.core.model.server.VoucherInfoResult
import com.briraren.app.core.model.server.VoucherResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VoucherService {
    /**
     * The email query is dropped when null. Code "AB12" with a null email requests voucher/AB12,
     * and with email "x" it requests voucher/AB12?email=x. burn also sends a BurnVoucherRequest
     * body.
     */
    @POST("voucher/{code}")
    suspend fun retrieveVoucher(
        @Path("code") voucherCode: String,
        @Query("email") userEmail: String?
    ): VoucherInfoResult?

    @POST("voucher/{code}/burn")
    suspend fun burn(@Path("code") voucherCode: String, @Body burnRequest: BurnVoucherRequest): VoucherResult?
}
