/*
 * Holds the booking id for the key information modal and gives its presenter bookings and stored
 * preferences.
 */
package com.briraren.app.ui.presentation.screens.keyinformationmodal

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class KeyInformationModalDataProvider(
    val bookingId: String
) : BaseDataProvider<KeyInformationModalDef.IPresenter>(), KeyInformationModalDef.IDataProvider {

    /**
     * Resolved from the Koin user scope on first use.
     */
    val bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
    /**
     * The presenter's onCtaClicked reads its sharedPreferences to store the seen flag.
     */
    val preferences: VPreference by inject()
}
