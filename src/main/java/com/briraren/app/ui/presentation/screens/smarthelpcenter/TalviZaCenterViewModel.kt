/*
 * Holds the help-center screen state and persists the search history. The query, answer, context
 * and rating fields are plain mutable values that callers set and read. The history is stored as a
 * JSON list of PreviousSearchItem in one SharedPreferences string. It is decoded with Moshi on
 * each read and rewritten on each save, newest first, with at most five entries.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter

import androidx.core.content.edit
import androidx.lifecycle.ViewModel

import com.google.android.gms.internal.clearcut.ErrorLogger
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.PreviousSearchesAdapterItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.lang.reflect.Type

class TalviZaCenterViewModel(
    private val vPreference: VPreference,
    private val jsonParser: JsonParser,
) : ViewModel() {

    var selectedQuery: String? = null

    /** The query typed in the search field; the same value as [selectedQuery]. */
    var query: String?
        get() = selectedQuery
        set(value) {
            selectedQuery = value
        }
    var selectedAnswer: String? = null
    var questionContextType: Init.QuestionContextType? = null
    var helpful: Boolean? = null
    var ratingSent = false

    /** True when the answer on screen was taken from the search history rather than asked again. */
    var userAnswered: Boolean = false

    /** Retrieve in the SharedPreferences the history of previous done queries */
    fun getPreviousSearches(): List<PreviousSearchItem> {
        // When nothing is stored, parsing is skipped and an empty list is returned.
        vPreference.preferences.getString("pref_previous_help_center_searches", null)?.let {
            try {
                val type: Type = Types.newParameterizedType(List::class.java, PreviousSearchItem::class.java)
                val adapter: JsonAdapter<List<PreviousSearchItem>> = jsonParser.moshi.adapter(type)
                return adapter.fromJson(it) ?: listOf()
            } catch (e: Exception) {
                // A malformed stored string is logged and treated as an empty history rather than
                // rethrown.
                CrashlyticsUtil.logException(e)
            }
        }
        return listOf()
    }

    /**
     * Save the previous search queries in the SharedPreferences
     */
    fun savePreviousSearch(search: PreviousSearchesAdapterItem.PreviousSearch) {
        try {
            val list = vPreference.preferences.getString("pref_previous_help_center_searches", null).let {
                try {
                    val type = Types.newParameterizedType(List::class.java, PreviousSearchItem::class.java)
                    val adapter = jsonParser.moshi.adapter<List<PreviousSearchItem>>(type)
                    // Leaving the let with null when nothing is stored makes the chain fall back
                    // to a new empty list.
                    adapter.fromJson(it ?: return@let null)
                } catch (e: java.lang.Exception) {
                    CrashlyticsUtil.logException(e)
                    null
                }
            }?.toMutableList() ?: mutableListOf()
            // Removing an entry with the same query first moves a repeated search to the front
            // instead of listing it twice.
            list.find { it.query == search.query }?.let { list.remove(it) }

            list.add(0, PreviousSearchItem(search.query, search.answer))
            // Example: five stored items plus a new query give six, and take(5) drops the oldest
            // one at the end.
            val jsonString = jsonParser.moshi.adapter<List<PreviousSearchItem>>(Types.newParameterizedType(List::class.java, PreviousSearchItem::class.java)).toJson(list.take(5)) // 5 items max
            vPreference.preferences.edit {
                putString("pref_previous_help_center_searches", jsonString)
            }
        } catch (e: java.lang.Exception) {
            // An exception while building or writing the list is logged here and not rethrown to
            // the caller.
            ErrorLogger.logError("Unable to save new query history", e)
        }
    }

}
