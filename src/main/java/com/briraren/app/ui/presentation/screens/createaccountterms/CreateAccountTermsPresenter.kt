/*
 * Presenter for the terms screen. It only supplies analytics hooks: analytics switched on, the
 * current fragment's class name as the screen name, and no extra parameters.
 */
package com.briraren.app.ui.presentation.screens.createaccountterms

import android.os.Bundle
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation
class CreateAccountTermsPresenter(provider: CreateAccountTermsDef.IDataProvider, viewProxy: CreateAccountTermsDef.IView) :
  BasePresenter<CreateAccountTermsDef.IDataProvider, CreateAccountTermsDef.IView>(provider, viewProxy),
  CreateAccountTermsDef.IPresenter, AsyncAnalyticsRetriever {

  override fun analyticsEnabled(): Boolean {
    return true
  }

  override fun getScreenName(): String? {
    // currentFragment!! throws if no fragment is set when the screen name is read.
    return currentFragment!!.javaClass.name
  }

  override fun fragmentContainerIdentifier(): Int {
    return -1
  }

  override fun getAnalyticsParams(): Bundle? {
    return null
  }
}
