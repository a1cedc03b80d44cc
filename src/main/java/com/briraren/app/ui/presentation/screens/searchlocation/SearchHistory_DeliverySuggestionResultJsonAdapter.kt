/*
 * Turns a DeliverySuggestionResult into a JSON object holding only deliveryAddress and back,
 * passing the nested address to Moshi's DeliveryAddress adapter. Its layout matches the
 * AddressResult case, so the two differ only by the type label that SearchHistoryJsonAdapter adds.
 * A missing or null address is rejected on reading, and a null value on writing.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory.DeliverySuggestionResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SearchHistory_DeliverySuggestionResultJsonAdapter(
	moshi: Moshi
) : JsonAdapter<DeliverySuggestionResult>() {
	/**
	 * deliveryAddress is the only known key, so selectName gives 0 for it and -1 otherwise.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("deliveryAddress")

	private val deliveryAddressAdapter: JsonAdapter<DeliveryAddress> =
			moshi.adapter(DeliveryAddress::class.java, emptySet(), "deliveryAddress")

	override fun toString(): String = buildString(60) {
			append("GeneratedJsonAdapter(").append("SearchHistory.DeliverySuggestionResult").append(')')
			}

	override fun fromJson(reader: JsonReader): DeliverySuggestionResult {
		reader.beginObject()
		var deliveryAddress: DeliveryAddress? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null is rejected here instead of being kept for the required non-null
				// property.
				0 -> deliveryAddress = deliveryAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryAddress",
						"deliveryAddress", reader
						)
				-1 -> {
					// Unknown keys are skipped with their values, so a type tag or later field
					// won't fail the read.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// If no deliveryAddress key appeared, this throws a missing-property error that names the
		// key.
		return DeliverySuggestionResult(
				deliveryAddress = deliveryAddress ?: throw Util.missingProperty("deliveryAddress", "deliveryAddress",
				reader)
				)
			}

	override fun toJson(writer: JsonWriter, value: DeliverySuggestionResult?) {
		// Callers that need to allow null must handle it before calling, because the writer isn't
		// touched here.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("deliveryAddress")
		// The address is written through the same adapter that reads it, so both directions use
		// one format.
		deliveryAddressAdapter.toJson(writer, value.deliveryAddress)
		writer.endObject()
	}
}
