/*
 * Routes the chosen airport access type to one of two environment-scoped managers, depending on
 * whether the presenter reports a voucher flow. It also exposes the voucher and its parking so the
 * presenter can resolve which parking the screen is about.
 */
package com.briraren.app.ui.presentation.screens.airportaccess

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.Parking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class AirportAccessDataProvider : AirportAccessDef.IDataProvider, BaseDataProvider<AirportAccessDef.IPresenter>() {

    /**
     * Each manager is resolved lazily from the shared "environmentScope", which getOrCreateScope
     * creates on first use, so all three come from the same scope instance.
     */
    private val searchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<SearchManager>()
    }

    private val voucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<VoucherManager>()
    }

    private val locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<Locations>()
    }

    override fun setAccessType(accessType: SearchManager.AirportAccessType) {
        // The presenter must already be attached. In voucher flow the type is stored wrapped in a
        // new AirportAccessInformation; otherwise it replaces the search's access type.
        if (presenter.isVoucherFlow()) {
            voucherManager.airportAccess = VoucherManager.AirportAccessInformation(accessType)
        } else {
            searchManager.airportAccessType = accessType
        }
    }

    /**
     * Looks the parking up by the voucher's display name. A missing voucher or an unknown name
     * makes the !! throw, so callers check voucherWrapper first.
     */
    fun getVoucherParking(): Parking = locations.getParking(voucherManager.voucherWrapper?.displayName)!!

    val voucherWrapper
        get() = voucherManager.voucherWrapper
}
