/*
 * Registers, under the named Koin scope "Environment", the definitions for image loading, REST
 * access, business managers, car connection handlers and sign-in, so each type gets one instance
 * per open scope instance. Koin builds each object lazily, on its first request, and fills every
 * get() by type from this scope or its parents, so the order of the definitions does not matter.
 * Closing a scope instance drops all of its objects, and the next scope instance builds fresh
 * ones.
 */
package com.briraren.app.core.injection.module

import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AnalyticsScreenNameSender
import com.briraren.app.core.manager.BaseDispatchPerFlavor
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.CustomerDispatchPerFlavor
import com.briraren.app.core.manager.Damages
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.GoogleSignInManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VirtuoLifecycleInterceptor
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.accm.ACCMConnectionHandler
import com.briraren.app.core.manager.car.invers.InversConnectionHandler
import com.briraren.app.core.manager.car.mock.MockConnectionHandler
import com.briraren.app.core.manager.car.ota.OtaConnectionHandler
import com.briraren.app.core.manager.car.poseidon.PoseidonConnectionHandler
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.push.FCMTokenUpdater
import com.briraren.app.core.util.EnvironmentPreference
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.PicassoLoaderContext
import com.briraren.app.ui.util.RentalImageLoader
import com.briraren.app.core.manager.Currencies
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module providing objects that live in the "Environment" scope.
 * These objects have a scope.
 */
val environmentModule = module {
    // Only code holding an instance of this named scope can resolve these definitions; the root
    // scope alone does not reach them.
    scope(named("Environment")) {
        // Ui related classes
        scoped { PicassoLoader(get()) }

        // Rest related classes
        scoped { EnvironmentPreference(get(), get()) }
        // The seven dependencies are resolved when RestServiceProvider is first requested, not
        // when the module loads, so a missing binding fails at that first request.
        scoped { RestServiceProvider(get(), get(), get(), get(), get(), get(), get()) }

        // Differents managers
        scoped { Locations(get(), get()) }
        scoped { DeviceManager(get()) }
        // These managers take no dependencies, and whatever state they keep lasts only as long as
        // the scope instance that created them.
        scoped { SearchManager() }
        scoped { CreateAccountManager() }
        scoped { PendingBookingManager() }
        scoped { VoucherManager(get(), get()) }
        scoped { CheckInOutManager() }
        scoped { UpdateBookingManager(get(), get(), get(), get()) }
        scoped { PartnershipCodeManager(get(), get()) }
        // Registered only under BaseDispatchPerFlavor, so consumers must ask for that type; a
        // request for CustomerDispatchPerFlavor itself finds no definition here.
        scoped<BaseDispatchPerFlavor> { CustomerDispatchPerFlavor(get(), get(), get(), get()) }
        scoped { FCMTokenUpdater(get(), get()) }
        scoped { Damages(get(), get()) }
        scoped { AnalyticsManager(get(), get(), get()) }
        scoped { FeatureManager(get()) }
        scoped { RecaptchaManager(get(), get()) }
        scoped { AnalyticsScreenNameSender(get()) }
        scoped { VirtuoLifecycleInterceptor() }
        scoped { GeolocationManager(get(), get()) }
        // The Vehicles definition below reads this loader's vehicles and serviceOptions once, at
        // the moment Vehicles is first built in the scope instance.
        scoped { ConfigurationLoader(get(), get(), get(), get()) }

        // Car Connection classes
        scoped { MockConnectionHandler() }
        scoped { OtaConnectionHandler(get()) }
        scoped { ACCMConnectionHandler(get()) }
        scoped { PoseidonConnectionHandler(get(), get(), get()) }
        scoped { InversConnectionHandler(get(), get(), get()) }
        // Its ten arguments are filled by type. If any of them are the handlers declared just
        // above, the factory receives the same instances that other consumers in this scope
        // instance get.
        scoped { CarConnectorFactory(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // Google sign in manager
        scoped { GoogleSignInManager(get(), get()) }

        // Provider of the init configuration's currencies, and the loader of the rental pictures.
        scoped { Currencies() }
        // The vehicle catalogue, filled from the init configuration.
        scoped { Vehicles(get(), get()).apply { setVehicles(get<ConfigurationLoader>().vehicles, get<ConfigurationLoader>().serviceOptions) } }
        // The first argument comes from the scope by type, while the second fixes this loader to
        // the rental-images context.
        scoped { RentalImageLoader(get(), PicassoLoaderContext.RentalImages) }
    }
}
