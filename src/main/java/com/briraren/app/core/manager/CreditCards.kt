/*
 * Keeps the user's saved cards in a StateFlow that observers collect and persists them as a JSON
 * list in preferences. The constructor restores the stored list, saveCards replaces the list in
 * both the flow and preferences, and removeCard changes only the flow, so preferences keep what
 * saveCards last wrote.
 */
package com.briraren.app.core.manager

import androidx.core.content.edit
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableStateFlow

class CreditCards(
    val preference: VPreference,
    val jsonParser: JsonParser
) {

    /**
     * StateFlow skips assignments equal to the current list, so collectors see only real changes.
     */
    val cardsFlow = MutableStateFlow<List<CreditCard>>(listOf())
    val cards: List<CreditCard> get() = cardsFlow.value
    val defaultCard: CreditCard? get() = cards.firstOrNull { it.isBusiness }

    val otherCards: List<CreditCard>
        get() = cards.filter { !it.isBusiness }

    init {
        val prefs = preference.preferences
        if (prefs.contains(PREF_CARDS)) {
            // Unparseable or null JSON leaves the list empty after the error is logged, rather
            // than failing construction.
            cardsFlow.value = prefs.getString(PREF_CARDS, null)?.let { jsonString ->
                try {
                    jsonParser.moshi.adapter<List<CreditCard>>(Types.newParameterizedType(List::class.java, CreditCard::class.java)).fromJson(jsonString)
                } catch (e: Exception) {
                    CrashlyticsUtil.logError(e)
                    null
                }
            }.orEmpty()
        }
    }

    // Android Pay cards are never kept or persisted
    fun saveCards(elements: List<CreditCard>) {
        val filtered = elements.filterNot { it.isAndroidPay }
        cardsFlow.value = filtered
        preference.preferences.edit {
            putString(
                PREF_CARDS,
                jsonParser.moshi.adapter<List<CreditCard>>(
                    Types.newParameterizedType(
                        List::class.java, CreditCard::class.java
                    )
                ).toJson(filtered)
            )
        }
    }

    // Drops any card with the same id and appends the given one
    fun removeCard(creditCard: CreditCard) {
        // Only the in-memory list changes; for example [a(id 1), b(id 2)] with a card of id 1
        // becomes [b, the given card], and the next launch restores the last saved list.
        cardsFlow.value = cards.filterNot { it.id == creditCard.id } + creditCard
    }

    companion object {
        private const val PREF_CARDS = "pref_cards"
    }
}
