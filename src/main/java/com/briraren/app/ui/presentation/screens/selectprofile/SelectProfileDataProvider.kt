/*
 * Reads the current user and records the chosen search profile as two flags on the SearchManager.
 * Each select method writes both flags, so pro sets only isPro, V4B sets only isV4B, and personal
 * clears both. The two managers are resolved from named Koin scopes on first use, and each scope
 * is created if it does not exist yet. The helper checks return false when there is no current
 * user.
 */
package com.briraren.app.ui.presentation.screens.selectprofile

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.User
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named

class SelectProfileDataProvider :
    BaseDataProvider<SelectProfileDef.IPresenter>(),
    SelectProfileDef.IDataProvider
{
  // Injection
  private val userManagerLazy = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
  // Resolved on first access, not at construction, so creating the provider does not touch the
  // scope.
  private val searchManagerLazy = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>() }

  // SelectProfileDef.IDataProvider
  override fun getUser(): User? = userManagerLazy.value.currentUser

  override fun selectPro()
  {
    searchManagerLazy.value.isPro = true
    searchManagerLazy.value.isV4B = false
  }

  override fun selectV4b()
  {
    searchManagerLazy.value.isPro = false
    searchManagerLazy.value.isV4B = true
  }

  override fun selectPerso()
  {
    searchManagerLazy.value.isPro = false
    searchManagerLazy.value.isV4B = false
  }

  // For convenience
  fun isProUser(): Boolean = userManagerLazy.value.currentUser?.hasProAccount() ?: kotlin.run { false }

  fun isPersoUser(): Boolean = userManagerLazy.value.currentUser?.hasPersoAccount() ?: kotlin.run { false }

  fun isV4bUser(): Boolean = userManagerLazy.value.currentUser?.hasV4bAccount() ?: kotlin.run { false }
}
