/*
 * Defines the request body for updating a booking, serialized with Gson under the snake_case keys
 * in its annotations. Every property is nullable and defaults to null, so callers set only the
 * fields an update needs. Gson leaves null fields out of the JSON by default, so the same class
 * can serve many different kinds of update.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.server.Booking
import org.joda.time.DateTime

/**
 * The suppression is needed because the constructor has many parameters. Callers are expected to
 * use named arguments so that the keys stay clear.
 */
@Suppress("LongParameterList")
data class BookingUpdateRequest(
  @SerializedName("booking_id") val bookingId: String? = null,
  @SerializedName("creditcard_id") val creditCardId: String? = null,
  @SerializedName("event_at") val eventAt: DateTime? = null,
  @SerializedName("status") internal val status: Booking.Status? = null,
  @SerializedName("device_id") val deviceId: String? = null,
  @SerializedName("password_499") val password_499: String? = null,
  @SerializedName("user_declined_credit") val userDeclinedCredit: Boolean? = null,
  @SerializedName("booking_modification_id") val bookingModificationId: String? = null,
  @SerializedName("promotional_code") val promoCode: String? = null,
  @SerializedName("to") val bookingEndDate: String? = null,
  @SerializedName("package_distance") val packageDistance: Int? = null,
  @SerializedName("badge_code") val badgeCode: String? = null,
  @SerializedName("travel_reason") val v4bTravelReason: String? = null,
  @SerializedName("legal_ids") val legalDocumentIds: List<String>? = null,
  @SerializedName("trigger_authentication_challenge") val triggerAuthenticationChallenge: Boolean? = null,
  /** The options to add to the booking. */
  @SerializedName("option_ids") val optionIds: List<String>? = null,
  /** The name of the driver the badge is transferred to. */
  @SerializedName("driver_name") val driverName: String? = null,
  /** The price of the extended booking, in cents. */
  @SerializedName("price") val endPrice: Int? = null
)
