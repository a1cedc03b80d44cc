/*
 * Maps each emitted card list to the first card flagged as business, collecting the source again
 * on each collection.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import com.briraren.app.core.model.server.CreditCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class BusinessCardFlow(private val source: Flow<List<CreditCard>>) : Flow<CreditCard?> {
    override suspend fun collect(collector: FlowCollector<CreditCard?>) {
        // An empty list, or one with no business card, still emits null.
        source.collect { cards ->
            collector.emit(cards.firstOrNull { card -> card.isBusiness })
        }
    }
}
