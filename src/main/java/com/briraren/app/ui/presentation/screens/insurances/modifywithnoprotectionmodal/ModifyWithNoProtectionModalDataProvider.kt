/*
 * Gives the modal's presenter the booking-update manager, fetched lazily on first access, so
 * nothing is resolved until the presenter's init block reads it.
 */
package com.briraren.app.ui.presentation.screens.insurances.modifywithnoprotectionmodal

import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

internal class ModifyWithNoProtectionModalDataProvider : BaseDataProvider<ModifyWithNoProtectionModalDef.IPresenter>(), ModifyWithNoProtectionModalDef.IDataProvider {
    // Resolved from the shared "environmentScope" Koin scope
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
}
