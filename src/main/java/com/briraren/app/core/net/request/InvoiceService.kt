/*
 * Posts a RecoverInvoiceRequest to invoice/recover and returns the parsed InvoiceResult. A non-2xx
 * reply throws an HttpException.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.RecoverInvoiceRequest
import com.briraren.app.core.model.server.InvoiceResult
import retrofit2.http.Body
import retrofit2.http.POST

interface InvoiceService {
    @POST("invoice/recover")
    suspend fun recoverInvoice(@Body request: RecoverInvoiceRequest): InvoiceResult?
}
