package com.briraren.app.core.injection.module

import com.google.gson.Gson
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.ShortcutHelperManager
import com.briraren.app.core.util.ActivitiesWatcher
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.NetworkUtil
import com.briraren.app.core.util.ThreadHelper
import com.briraren.app.core.util.VPreference
import org.koin.dsl.module

/**
 * # Koin DSL
 * This module will contains all the Singleton classes that your app requires.<br>
 * They will be available for the whole lifecycle of your app.
 * <br>
 *
 * <br>
 *
 * You can use Kotlin DSL Keywords:
 *
 * ## [single]
 * Kotlin Keywords can be used to create declare definition :
 *
 * `single { Repository(get()) }`
 *
 * `single<Repository> { Repository2(get()) }`
 *
 * `single { Repository(get()) } bind Repository::class`
 *
 * `single<Repository>("name") { Repository(get()) }`
 *
 * ## [factory]
 * You can also use the [factory] method to declare a factory definition:
 *
 * `factory { Repository(get()) }`
 *
 * `factory<Repository> { Repository2(get()) }`
 *
 * `factory { Repository(get()) } bind Repository::class`
 *
 * `factory<Repository>("name") { Repository(get()) }`
 *
 * ## [bind]
 * Use Kotlin `bind` Keyword binds a definition to a given type:
 *
 * `single { Repository(get()) } bind Repository::class`
 *
 * ## [get]
 * Use `get()` to resolve a component dependency:
 *
 * `class Repository(val remoteDataSource: RemoteDataSource, val localDataSource: LocalDataSource)`
 */
val appModule = module {
    // Each single is built once on first request and then shared.
    single { ActivitiesWatcher() }
    single { VPreference(get()) }
    single { RxBus() }
    // The cast registers this definition under Gson, the type get() matches on.
    single { JsonParser.createGson() as Gson }
    single { JsonParser() }
    single { ThreadHelper() }
    // Each get() is resolved by the constructor parameter's type and must be declared in a loaded
    // module.
    single { ShortcutHelperManager(get()) }
    single { NetworkUtil(get()) }
}
