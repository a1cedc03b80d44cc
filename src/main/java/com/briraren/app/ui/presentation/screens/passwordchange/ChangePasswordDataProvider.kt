package com.briraren.app.ui.presentation.screens.passwordchange

import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class ChangePasswordDataProvider(
) : BaseDataProvider<ChangePasswordDef.IPresenter>(), ChangePasswordDef.IDataProvider {

    // Resolved from the environment scope, created on first use
    val restServiceProvider: RestServiceProvider by lazy {
        // Resolved on first access, not at construction; the named scope is created then if it
        // does not exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    // Resolved from the user scope, created on first use
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    /**
     * Used only to replace the saved fingerprint password after a successful change.
     */
    val preferences: VPreference by inject()
}
