/*
 * Reads and writes any SearchHistory through a polymorphic adapter. On input it looks at each
 * object's "type" field to choose AddressResult, DeliverySuggestionResult or StationResult and
 * hands the object to that class's own Moshi adapter. On output it writes the label.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory.AddressResult
import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory.DeliverySuggestionResult
import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory.StationResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal class SearchHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHistory>() {
	/**
	 * Each label string is written into "type" and matched on reading, so renaming one leaves
	 * stored entries with the old label unreadable.
	 */
	private val runtimeAdapter: JsonAdapter<SearchHistory> = PolymorphicJsonAdapterFactory.of(SearchHistory::class.java, "type")
		.withSubtype(AddressResult::class.java, "AddressResult")
		.withSubtype(DeliverySuggestionResult::class.java, "DeliverySuggestionResult")
		.withSubtype(StationResult::class.java, "StationResult")
		.create(SearchHistory::class.java, emptySet(), moshi) as JsonAdapter<SearchHistory>

	override fun fromJson(reader: JsonReader): SearchHistory? = runtimeAdapter.fromJson(reader)

	/**
	 * Writing picks the subtype from the value's class, so only the three classes registered above
	 * can be written.
	 */
	override fun toJson(writer: JsonWriter, value: SearchHistory?) {
		runtimeAdapter.toJson(writer, value)
	}
}
