/*
 * Turns a StationResult into a JSON object with string fields name and locationId and back. Fields
 * may come in any order, unknown keys are ignored, and both fields must be present and non-null.
 * Writing always emits name first, then locationId.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory.StationResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SearchHistory_StationResultJsonAdapter(
	moshi: Moshi
) : JsonAdapter<StationResult>() {
	/**
	 * selectName maps name to 0 and locationId to 1, following this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("name", "locationId")

	/**
	 * This single String adapter handles both fields, which works because both are plain non-null
	 * strings.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

	override fun toString(): String = buildString(49) {
			append("GeneratedJsonAdapter(").append("SearchHistory.StationResult").append(')')
			}

	override fun fromJson(reader: JsonReader): StationResult {
		reader.beginObject()
		var name: String? = null
		var locationId: String? = null
		while (reader.hasNext()) {
			// A repeated key keeps its last value, and an unlisted key gives -1.
			when (reader.selectName(options)) {
				0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
				1 -> locationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationId", "locationId",
						reader)
				-1 -> {
					// Extra keys, such as the type tag, are dropped with their values instead of
					// failing the read.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Both fields are required. For example, {"name":"X"} throws a missing-property error for
		// locationId once the object has closed.
		return StationResult(
				name = name ?: throw Util.missingProperty("name", "name", reader),
				locationId = locationId ?: throw Util.missingProperty("locationId", "locationId", reader)
				)
			}

	override fun toJson(writer: JsonWriter, value: StationResult?) {
		// A null value throws before beginObject, so nothing partial reaches the writer.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value.name)
		writer.name("locationId")
		stringAdapter.toJson(writer, value.locationId)
		writer.endObject()
	}
}
