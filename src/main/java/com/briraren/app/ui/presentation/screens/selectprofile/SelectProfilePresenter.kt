/*
 * Handles profile selection. On construction it asks the data provider which account types the
 * user has and tells the view to list those options. When one is picked, it logs a type-specific
 * analytics event, records the choice through the data provider, logs a shared crash breadcrumb
 * and Amplitude event, closes the screen with a back press, and finally publishes
 * ProfileTypeSelectedEvent on the bus.
 */
package com.briraren.app.ui.presentation.screens.selectprofile

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ProfileTypeSelectedEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter

import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Business Mode Selection Modal")
class SelectProfilePresenter(
    dataProvider: SelectProfileDef.IDataProvider,
    viewProxy: SelectProfileDef.IView) : BasePresenter<SelectProfileDef.IDataProvider, SelectProfileDef.IView>(dataProvider, viewProxy), SelectProfileDef.IPresenter
{
  // Injection
  private val analyticsManager: AnalyticsManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>() }
  private val rxBusLazy: Lazy<RxBus> = inject()

  // Lifecycle
  init {
    // The casts need the concrete provider and view proxy, because the ownership checks and
    // showProfileOptions are not part of the Def interfaces.
    val provider = dataProvider as SelectProfileDataProvider
    (viewProxy as SelectProfileViewProxy).showProfileOptions(provider.isPersoUser(), provider.isProUser(), provider.isV4bUser())
  }

  // SelectProfileDef.IPresenter
  override fun getSubtitle(): String? = dataProvider.getUser()?.companyName

  override fun selectProfileType(type: SearchProfileType)
  {
    // PRO and V4B are matched by type because they carry data; PERSO is matched by equality.
    when(type)
    {
      is SearchProfileType.PRO -> {
        analyticsManager.logEvent(AnalyticsEvent("Select Account Pro", "Select_Account_Pro"))
        dataProvider.selectPro()
      }
      is SearchProfileType.V4B -> {
        analyticsManager.logEvent(AnalyticsEvent("Select Account V4B", "Select_Account_V4B"))
        dataProvider.selectV4b()
      }
      SearchProfileType.PERSO -> {
        analyticsManager.logEvent(AnalyticsEvent("Select Account Perso", "Select_Account_Perso"))
        dataProvider.selectPerso()
      }
      else -> {
        analyticsManager.logEvent(AnalyticsEvent("Select Account Perso", "Select_Account_Perso"))
        dataProvider.selectPerso()
      }
    }

    // These two logs run for every branch, after the choice has been recorded.
    CrashlyticsUtil.log("Search Booking Pro Perso")
    analyticsManager.firebaseAmplitudeWrapper.logEvent(null, "Search_Booking_Pro_Perso")
    // The screen is closed before the event is published.
    activity.onBackPressed()
    rxBusLazy.value.publisher.onNext(ProfileTypeSelectedEvent())
  }

}
