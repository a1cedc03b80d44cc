package com.briraren.app.core.injection.module

import com.briraren.app.ui.util.ImagePicker
import com.briraren.app.ui.util.PermissionHelper
import org.koin.dsl.module

/**
 * # Koin DSL
 *
 * Add here singletons that your flavour needs to build the UI.
 *
 * <br>
 */
val flavourAppModule = module {
    single { PermissionHelper(get()) }
    // All three get() calls need definitions in modules loaded alongside this one.
    single { ImagePicker(get(), get(), get()) }
}
