/*
 * Describes which changes a booking may take. The server sends modification types and a context as
 * raw strings, and the modificationTypes and context getters map them onto enums on each access,
 * logging a non-fatal error for any string they cannot match. Rules and optional search results
 * are held as parcelable objects. writeToParcel and createFromParcel keep the same field order,
 * with the search results preceded by a 0 or 1 presence flag.
 */
package com.briraren.app.core.model.server

import com.briraren.app.core.util.parcelCreator

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import logging.logNonFatal

/**
 * @property modificationRules These rules specify which modifications can be made.
 */
data class AvailableModifications(
        @SerializedName("available_modifications")
        private val raw_available_modifications_type: List<String>,
        @SerializedName("context")
        private val raw_context: String,
        @SerializedName("modification_rules")
        val modificationRules: ModificationRules,
        val search_results: SearchResult?
) : Parcelable {

    /**
     * Camel-case aliases over the constructor properties; they return the same objects.
     */
    val searchResults: SearchResult? get() = search_results
    val rules: ModificationRules get() = modificationRules

    companion object CREATOR : Parcelable.Creator<AvailableModifications> {
        override fun createFromParcel(source: Parcel): AvailableModifications {
            // A null list or context string in the parcel throws here because of the non-null
            // assertions.
            return AvailableModifications(
                    source.createStringArrayList()!!,
                    source.readString()!!,
                    parcelCreator<ModificationRules>().createFromParcel(source),
                    source.readInt().let { if (it == 0) null else parcelCreator<SearchResult>().createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<AvailableModifications?> {
            return arrayOfNulls(size)
        }
    }

    enum class AvailableModificationType(val rawValue: String) {
        StartDate("start-date"),
        EndDate("end-date"),
        CarModel("carmodel"),
        Options("options"),
        Protections("insurances"),
        Mileage("mileage-package"),
        Station("station")
    }

    /**
     * These contexts specify whether this modification is [MODIFICATION], [QUOTATION],
     * [LATE_MODIFICATION] or [LATE_QUOTATION].
     *
     * [UNKNOWN] is returned when parsing fails.
     */
    enum class ModificationContext(val rawValue: String) {
        MODIFICATION("modification"),
        LATE_MODIFICATION("late-modification"),
        QUOTATION("quotation"),
        LATE_QUOTATION("late-quotation"),
        UNKNOWN("unknown");

        /**
         * Late quotations count as quotations too, while both modification kinds and UNKNOWN give
         * false.
         */
        val isQuotation: Boolean get() = this == QUOTATION || this == LATE_QUOTATION
    }

    val modificationTypes: ArrayList<AvailableModificationType>
        get() {
            // The list is built fresh on every read, keeping server order and any duplicates, and
            // unmatched strings are dropped. For ["carmodel", "fuel"] the result is [CarModel],
            // with one non-fatal log for "fuel".
            val types = ArrayList<AvailableModificationType>()
            this@AvailableModifications.raw_available_modifications_type.forEach { modTypeRawResult ->
                val modificationType = AvailableModificationType.values().find { it.rawValue == modTypeRawResult }
                if (modificationType == null) {
                    logNonFatal("Unable to parse modificationType($modTypeRawResult)")
                }
                if (modificationType != null) {
                    types.add(modificationType)
                }
            }
            return types
        }

    /**
     * This method parses the [raw_context] string sent by the server and returns the
     * matching [ModificationContext].
     *
     * If no context can be parsed from the raw string, [ModificationContext.UNKNOWN] is
     * returned and a non-fatal error is logged.
     *
     * @return The parsed [ModificationContext] or UNKNOWN if no context can be parsed.
     */
    val context: ModificationContext
        get() {
            // Matching is exact and case-sensitive, so "Quotation" falls back to UNKNOWN.
            val context = ModificationContext.values().find { it.rawValue == this.raw_context }
                    ?: ModificationContext.UNKNOWN

            // The raw value "unknown" also matches UNKNOWN and is logged, since this check cannot
            // tell it apart from a failed parse.
            if (context == ModificationContext.UNKNOWN) {
                logNonFatal("Unable to parse context($raw_context)")
            }
            return context
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(raw_available_modifications_type)
        dest.writeString(raw_context)
        modificationRules.writeToParcel(dest, flags)

        // The presence flag lets createFromParcel read 0 as null without calling the SearchResult
        // creator.
        if (search_results == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            search_results.writeToParcel(dest, flags)
        }
    }
}
