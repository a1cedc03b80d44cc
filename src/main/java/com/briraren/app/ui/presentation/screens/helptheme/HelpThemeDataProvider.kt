/*
 * Supplies the help theme screen with a ConfigurationLoader taken from the Koin environment scope.
 */
package com.briraren.app.ui.presentation.screens.helptheme

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class HelpThemeDataProvider : BaseDataProvider<HelpThemeDef.IPresenter>(),
  HelpThemeDef.IDataProvider {
  /**
   * Lazy, so the scope is looked up on first use, which is the presenter's constructor.
   */
  val configurationLoader: ConfigurationLoader by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
  }
}
