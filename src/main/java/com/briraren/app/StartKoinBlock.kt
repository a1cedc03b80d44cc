/*
 * Configures a Koin application for the app. It binds the application context, sends Koin's own
 * logging to Android logging at error level only, and registers the app, flavour, environment,
 * user and view-model modules. Because the class is a function from KoinApplication to Unit, an
 * instance can be passed wherever such a block is expected.
 */
package com.briraren.app

import com.briraren.app.core.injection.module.appModule
import com.briraren.app.core.injection.module.environmentModule
import com.briraren.app.core.injection.module.flavourAppModule
import com.briraren.app.core.injection.module.userModule
import com.briraren.app.core.injection.module.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

class StartKoinBlock(private val app: VirtuoApplication) : (KoinApplication) -> Unit {
    override fun invoke(application: KoinApplication) {
        application.androidContext(app.applicationContext)

        application.logger(AndroidLogger(Level.ERROR))
        application.modules(
            appModule,
            flavourAppModule,
            environmentModule,
            userModule,
            viewModelModule
        )
    }
}
