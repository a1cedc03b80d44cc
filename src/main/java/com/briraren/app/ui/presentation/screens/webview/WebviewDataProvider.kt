/*
 * Gives the web view screen a user manager, an environment preference and a feature manager, each
 * fetched lazily from a named Koin scope that is created on first access if it does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.webview

import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.util.EnvironmentPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class WebviewDataProvider : BaseDataProvider<WebviewDef.IPresenter>() {
    /**
     * Each field is a Lazy, so callers read .value, and the scope and instance are looked up only
     * at that point.
     */
    val userManager = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val environmentPreference = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<EnvironmentPreference>()
    }
    val featureManager = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }
}
