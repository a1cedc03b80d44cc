/*
 * Drives the screen shown after a failed search. When it is built, it passes the message, the
 * call-to-action text and the optional station URL to the view. A click is then routed by the
 * fixed Action given at construction: RESET_SEARCH switches the bottom bar to making a
 * reservation, CHANGE_DATES publishes a calendar reset on the bus and then goes back to the
 * calendar fragment, and CHANGE_STATION goes back to the parking selection fragment. It also opts
 * into analytics without extra parameters.
 */
package com.briraren.app.ui.presentation.screens.searchfail

import android.os.Bundle

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ResetCalendarEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingFragment

import org.koin.core.component.inject

@AnalyticsLoggerAnnotation
class SearchFailPresenter(dataProvider: SearchFailDef.IDataProvider, viewProxy: SearchFailDef.IView,
                          message: String, ctaText: Int, val action: Action, stationUrl: String?)
  : BasePresenter<SearchFailDef.IDataProvider, SearchFailDef.IView>(dataProvider, viewProxy), SearchFailDef.IPresenter, AsyncAnalyticsRetriever
{
  enum class Action
  {
    RESET_SEARCH,
    CHANGE_DATES,
    CHANGE_STATION
  }

  // Injection
  private val busLazy: Lazy<RxBus> = inject()

  // Lifecycle
  init
  {
    // The cast needs the concrete SearchFailViewProxy; any other IView implementation throws
    // ClassCastException during construction.
    val proxy = viewProxy as SearchFailViewProxy
    proxy.showMessage(message, ctaText)
    proxy.showStationUrl(stationUrl)
  }

  // SearchFailDef.IPresenter
  override fun onActionClicked()
  {
    // This cast runs before the when, so every action needs a ContainerActivity, including
    // RESET_SEARCH, which never uses it.
    val activity = this.activity as ContainerActivity
    when (action)
    {
      Action.RESET_SEARCH  -> selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
      Action.CHANGE_DATES  ->
      {
        // The reset event is published before the back navigation starts, so it is already on the
        // bus when the calendar fragment comes back.
        busLazy.value.publisher.onNext(ResetCalendarEvent())
        activity.backToFragment(CalendarFragment::class.java.name)
      }
      Action.CHANGE_STATION -> activity.backToFragment(SelectParkingFragment::class.java.name)
    }
  }

  // AsyncAnalyticsRetriever
  override fun analyticsEnabled(): Boolean = true

  // There is no analytics bundle, and the container identifier below is a fixed constant.
  override fun getAnalyticsParams(): Bundle? = null

  override fun fragmentContainerIdentifier(): Int = -1

  // The screen is named after the fragment that shows it.
  override fun getScreenName(): String? = currentFragment?.javaClass?.name

}
