/*
 * Holds the booking whose invoices are listed and the unpaid-only choice; the presenter reads both
 * at construction, and the list adapter reads the booking's currency back from here.
 */
package com.briraren.app.ui.presentation.screens.invoices

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class InvoicesDataProvider(val booking: Booking, val showUnpaidOnly: Boolean) : BaseDataProvider<InvoicesDef.IPresenter>(), InvoicesDef.IDataProvider {
    // Resolved lazily from the environment scope
    private val locations : Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

}
