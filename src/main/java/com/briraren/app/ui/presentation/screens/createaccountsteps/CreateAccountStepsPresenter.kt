/*
 * Drives the account-creation steps screen. On construction it builds a Google API client for the
 * credentials API and asks the provider for the next document verification step, then sets the
 * button label and optional body text to match. The close button calls onNavigateBack, which
 * disables the scan button and starts an identity-type fetch. showIdentityTypes and onError both
 * re-enable the button, and showIdentityTypes replaces the screen with the fragment for the next
 * step. The client connects on every resume and disconnects on destroy if it is connected.
 */
package com.briraren.app.ui.presentation.screens.createaccountsteps

import android.os.Bundle
import androidx.annotation.StringRes
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.model.server.IdTypeCountry
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaFragment
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorFragment
import com.leanplum.Leanplum
import com.virtuo.customer.R
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation
class CreateAccountStepsPresenter(provider: CreateAccountStepsDef.IDataProvider, viewProxy: CreateAccountStepsDef.IView) :
  BasePresenter<CreateAccountStepsDef.IDataProvider, CreateAccountStepsDef.IView>(provider, viewProxy),
  CreateAccountStepsDef.IPresenter, AsyncAnalyticsRetriever {

  // Resolved lazily from the environment scope
  private val analyticsManager: Lazy<AnalyticsManager> = lazy {
    getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
  }
  /**
   * Assigned once in init. onResume connects it, and onDestroy disconnects it only while it is
   * connected.
   */
  private val googleApiClient: GoogleApiClient?

  init {
    // context!! throws if the presenter is built while no context is available.
    googleApiClient =
      GoogleApiClient.Builder(context!!)
              .addApi(Auth.CREDENTIALS_API)
              .build()
    // The cast ties this presenter to CreateAccountStepsDataProvider, so any other IDataProvider
    // implementation fails here with ClassCastException.
    val docProvider = provider as CreateAccountStepsDataProvider
    val hasUserIdType: Boolean = docProvider.hasUserIdType()
    // TypeAndCountryIdentity maps to the identity title and Selfie to the selfie title, and every
    // other step falls to the licence title. A body string is picked only when the user already
    // has an id type. Otherwise body stays null and the layout's body text is left as it is.
    @StringRes val title: Int
    @StringRes val body: Int?
    when (docProvider.createVerificationStep()) {
      is IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity -> {
        title = R.string.create_account_steps_identity
        body = if (hasUserIdType)
          R.string.create_account_steps_id_body
        else
          null
      }
      is IdentityManager.DocumentVerificationStep.Selfie -> {
        title = R.string.create_account_steps_selfie
        body = if (hasUserIdType)
          R.string.create_account_steps_selfie_body
        else
          null
      }
      else -> {
        title = R.string.create_account_steps_licence
        body = if (hasUserIdType)
          R.string.create_account_steps_driving_licence_body
        else
          null
      }
    }
    // The chosen title becomes the scan button's label, not the title view's text. The casts are
    // needed because setButtonText and setBodyText are not part of IView.
    val loginModified = context!!.getString(title)
    (view as CreateAccountStepsViewProxy).setButtonText(loginModified)
    if (body != null) {
      (view as CreateAccountStepsViewProxy).setBodyText(context!!.getString(body))
    }
  }

  override fun analyticsEnabled(): Boolean {
    return true
  }

  /**
   * The analytics screen name depends only on whether the provider holds a voucher.
   */
  override fun getScreenName(): String {
    return if (provider.hasVoucher()) {
      "Voucher onboarding doc"
    } else {
      "Sign Up Almost There"
    }
  }

  override fun fragmentContainerIdentifier(): Int {
    return -1
  }

  override fun getAnalyticsParams(): Bundle? {
    return null
  }

  /**
   * The user identity is reloaded on every resume, not just the first.
   */
  override fun onResume() {
    provider.loadUserIdentity()
    googleApiClient?.connect()
  }

  override fun onStart() {
    selectBottomBarCategory(BottomBarable.Category.PROFILE)
  }

  override fun onDestroy() {
    if (googleApiClient != null) {
      if (googleApiClient.isConnected) {
        googleApiClient.disconnect()
      }
    }
  }

  /**
   * The scan button ends up here, and it only writes a log line.
   */
  override fun onContinue() {
    VLog.d("User refreshed")
  }

  override fun showIdentityTypes(idTypeCountries: List<IdTypeCountry>) {
    view.setLoading(false)
    // The first read of value resolves AnalyticsManager from the Koin scope.
    val analytics = analyticsManager.value
    VLog.d("Sending identity check")
    // The event goes to both the event logger and Leanplum, but only when analytics is enabled.
    if (analytics.isAnalyticsEnabled) {
      analytics.eventLogger.logEvent(null, "Identity_Check")
      Leanplum.track("identity_check")
    }
    provider.saveIdentityTypes(idTypeCountries)
    // The types are saved first, then the next step is read. TypeAndCountryLicense opens
    // FenvaTorFragment, and any other step opens ZallaRaFragment.
    val nextStep = provider.nextVerificationStep()
    if (nextStep is IdentityManager.DocumentVerificationStep.TypeAndCountryLicense) {
      replaceFragment(FenvaTorFragment(), false, true)
    } else {
      replaceFragment(ZallaRaFragment(), false, true)
    }
  }

  /**
   * Reached from the close button. It locks the scan button until showIdentityTypes or onError
   * unlocks it.
   */
  override fun onNavigateBack() {
    view.setLoading(true)
    provider.fetchIdentityTypes()
  }

  override fun onError(t: Throwable) {
    view.setLoading(false)
    handleError(t)
  }

  /**
   * Returning true consumes the back press after the pending account creation is cancelled and the
   * voucher is cleared.
   */
  override fun handleBackPressed(): Boolean {
    provider.cancelCreateAccount()
    provider.clearVoucher()
    selectBottomBarCategory(BottomBarable.Category.PROFILE)
    return true
  }
}
