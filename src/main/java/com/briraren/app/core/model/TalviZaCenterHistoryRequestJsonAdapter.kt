/*
 * Converts a TalviZaCenterHistoryRequest to and from a JSON object whose only required key,
 * history, holds an array of history elements. The list goes through a Moshi adapter for a List of
 * elements, and that adapter uses whatever adapter Moshi resolves for the element type. Element
 * parsing, including its null and missing-key errors, therefore comes from that adapter. Any other
 * key in the object is skipped.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TalviZaCenterHistoryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TalviZaCenterHistoryRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("history")

    /**
     * Built from a parameterized List type, so each element is parsed by the adapter Moshi
     * supplies for TalviZaCenterHistoryElement.
     */
    private val listOfTalviZaCenterHistoryElementAdapter: JsonAdapter<List<TalviZaCenterHistoryElement>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TalviZaCenterHistoryElement::class.java), emptySet(), "history"
    )

    override fun toString(): String {
        return buildString(51) { append("GeneratedJsonAdapter(").append("TalviZaCenterHistoryRequest").append(')') }
    }

    override fun fromJson(reader: JsonReader): TalviZaCenterHistoryRequest {
        var history: List<TalviZaCenterHistoryElement>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for history throws right away, while an empty array is accepted and
                // yields an empty list.
                0 -> history = listOfTalviZaCenterHistoryElementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("history", "history", reader)
            }
        }
        reader.endObject()

        // An absent history key fails here, after the whole object has been read.
        return TalviZaCenterHistoryRequest(
            history = history ?: throw Util.missingProperty("history", "history", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TalviZaCenterHistoryRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("history")
        // Writes the array in list order, passing each element through the element adapter.
        listOfTalviZaCenterHistoryElementAdapter.toJson(writer, value_.history)
        writer.endObject()
    }
}
