/*
 * Handles the back press for the Invers activate screen. It is typed on this screen's own
 * IDataProvider, which carries the doors-locked flag. The accident flag given at construction
 * decides whether ActivityNavigator opens the key screen.
 */
package com.briraren.app.ui.presentation.screens.badge.transferbadgeinversactivate

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import navigation.ActivityNavigator

/**
 * Presenter implementation for Transfer Badge Invers Activate Fragment
 */
@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Activate")
class SolmeZaInversActivatePresenter(
  provider: SolmeZaInversActivateDataProvider,
  view: SolmeZaInversActivateViewProxy,
  private val isAccident: Boolean
) :
  BasePresenter<SolmeZaInversActivateDef.IDataProvider, Base.IView>(provider, view),
  SolmeZaInversActivateDef.IPresenter {

  /**
   * If isAccident is false, activity must be a non-null ContainerActivity, since the !! and the
   * cast throw otherwise.
   */
  override fun onBackPressed(): Boolean {
    // Outside the accident flow, going back opens the key screen
    if (!isAccident) {
      ActivityNavigator.openFragment(KeyFragment::class.java, "getName(...)", activity!! as ContainerActivity)
    }
    // true comes back on both paths, including the accident flow, where nothing is opened.
    return true
  }
}
