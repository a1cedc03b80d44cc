/*
 * Supplies the DVLA screen's dependencies through injection delegates: the REST service provider,
 * device manager and car connector factory come from the environment scope, and the user manager
 * and bookings come from the user scope. The click listener reads all five after casting the
 * presenter's data provider to this type.
 */
package com.briraren.app.ui.presentation.screens.dvla

import com.briraren.app.core.util.injectFromUserScope
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.presentation.provider.BaseDataProvider

class DvlaDataProvider :
    BaseDataProvider<DvlaDef.IPresenter>(),
    DvlaDef.IDataProvider {

    // -- Services
    val restServiceProvider: RestServiceProvider by injectFromEnvironmentScope()
    val deviceManager: DeviceManager by injectFromEnvironmentScope()

    // -- Managers
    val userManager: UserManager by injectFromUserScope()
    val bookings: Bookings by injectFromUserScope()
    val carConnectorFactory: CarConnectorFactory by injectFromEnvironmentScope()
}
