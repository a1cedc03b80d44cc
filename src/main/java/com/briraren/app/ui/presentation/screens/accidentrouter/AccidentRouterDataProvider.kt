package com.briraren.app.ui.presentation.screens.accidentrouter

import com.briraren.app.core.manager.AccidentManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 *
 * @constructor Create empty Accident router data provider
 */
class AccidentRouterDataProvider : BaseDataProvider<AccidentRouterDef.IPresenter>(), AccidentRouterDef.IDataProvider {

  // region Internal members
  val accidentManager: AccidentManager by lazy {
    // Resolved lazily on first use from the "userScope" Koin scope, which is created if absent, so
    // providers share the user's AccidentManager.
    getKoin().getOrCreateScope("userScope", named("User")).get<AccidentManager>()
  }
  // endregion
}
