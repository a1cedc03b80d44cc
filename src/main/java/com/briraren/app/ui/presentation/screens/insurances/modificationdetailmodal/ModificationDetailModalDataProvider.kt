/*
 * Gives the modal's presenter the update-booking manager, resolved lazily, and the options of the
 * search result that this manager has selected.
 */
package com.briraren.app.ui.presentation.screens.insurances.modificationdetailmodal

import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.server.Option
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named

class ModificationDetailModalDataProvider : BaseDataProvider<ModificationDetailModalDef.IPresenter>(), ModificationDetailModalDef.IDataProvider {

    // Resolved from the Koin "environmentScope" scope on first access
    private val updateBookingManagerLazy: Lazy<UpdateBookingManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }

    fun getUpdateBookingManager(): UpdateBookingManager {
        return updateBookingManagerLazy.value
    }

    /**
     * Falls back to an empty list when no result is selected, so callers' firstOrNull lookups then
     * yield null.
     */
    fun getAvailableOptions(): List<Option> {
        return getUpdateBookingManager().findSelectedResult()
            ?.options
            ?: emptyList()
    }
}
