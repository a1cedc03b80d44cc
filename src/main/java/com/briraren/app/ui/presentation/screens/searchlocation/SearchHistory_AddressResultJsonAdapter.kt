/*
 * Turns an AddressResult into a JSON object with a single deliveryAddress field and back, using
 * Moshi's DeliveryAddress adapter for the nested value. Reading requires that field to be present
 * and non-null, and writing rejects a null value.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory.AddressResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SearchHistory_AddressResultJsonAdapter(
	moshi: Moshi
) : JsonAdapter<AddressResult>() {
	/**
	 * selectName returns this list's indices, so the deliveryAddress key maps to 0.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("deliveryAddress")

	/**
	 * Nested address objects are read and written by this adapter, so their format is defined
	 * elsewhere.
	 */
	private val deliveryAddressAdapter: JsonAdapter<DeliveryAddress> =
			moshi.adapter(DeliveryAddress::class.java, emptySet(), "deliveryAddress")

	override fun toString(): String = buildString(49) {
			append("GeneratedJsonAdapter(").append("SearchHistory.AddressResult").append(')')
			}

	override fun fromJson(reader: JsonReader): AddressResult {
		reader.beginObject()
		var deliveryAddress: DeliveryAddress? = null
		while (reader.hasNext()) {
			// This is 0 for deliveryAddress and -1 for any other key. If deliveryAddress repeats,
			// the last value wins.
			when (reader.selectName(options)) {
				0 -> deliveryAddress = deliveryAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryAddress",
						"deliveryAddress", reader
						)
				-1 -> {
					// Other keys, such as a type tag, are skipped along with their values, so
					// extra fields never stop the read.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// An absent key throws only after the object closes. For example, {} fails here, while
		// {"deliveryAddress": null} already failed above as an unexpected null.
		return AddressResult(
				deliveryAddress = deliveryAddress ?: throw Util.missingProperty("deliveryAddress", "deliveryAddress",
				reader)
				)
			}

	override fun toJson(writer: JsonWriter, value: AddressResult?) {
		// The check comes before beginObject, so a null value leaves nothing half-written.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("deliveryAddress")
		deliveryAddressAdapter.toJson(writer, value.deliveryAddress)
		writer.endObject()
	}
}
