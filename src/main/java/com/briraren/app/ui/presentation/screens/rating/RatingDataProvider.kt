/*
 * Supplies the rating screen's data dependencies: a preference store injected through Koin, plus a
 * RatingManager and a ConfigurationLoader, each fetched lazily from a named Koin scope.
 */
package com.briraren.app.ui.presentation.screens.rating

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.RatingManager
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.inject
import org.koin.core.qualifier.named

internal class RatingDataProvider : BaseDataProvider<RatingDef.IPresenter>(), RatingDef.IDataProvider {
  val preference: VPreference by inject()

  /** Same store as [preference]. */
  val preferences: VPreference get() = preference

  /**
   * Fetched on first access from "userScope", which is created if absent; RatingPresenter.onStart
   * reads its ratings from here.
   */
  val ratingManager: RatingManager by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<RatingManager>()
  }
  private val configurationLoader: ConfigurationLoader by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
  }
}
