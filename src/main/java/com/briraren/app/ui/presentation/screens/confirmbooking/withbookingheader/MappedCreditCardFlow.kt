package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.core.model.server.CreditCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the preferred card of each list, or null when there is none
class MappedCreditCardFlow(private val internal: Flow<List<CreditCard>>): Flow<CreditCard?> {
    override suspend fun collect(collector: FlowCollector<CreditCard?>) = internal.collect {
        // If several cards are flagged as preferred, only the first counts; an empty list emits
        // null.
        collector.emit(it.firstOrNull(CreditCard::isPreferred))
    }
}
