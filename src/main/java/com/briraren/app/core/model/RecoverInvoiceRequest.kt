/*
 * Body naming an invoice to recover, with an optional token id and an optional credit card id,
 * each serialized by Gson under its annotated key.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class RecoverInvoiceRequest(
    @SerializedName("invoice_id")
    private val invoiceId: String,
    @SerializedName("token_id")
    private val tokenId: String?,
    @SerializedName("creditcard_id")
    private val creditCardId: String?
)
