/*
 * Holds the booking id for the topics screen and gives the presenter dependencies resolved lazily
 * from Koin scopes.
 */
package com.briraren.app.ui.presentation.screens.ratingissuetopics

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

internal class RatingIssueTopicsDataProvider(val bookingId: String) :
  BaseDataProvider<RatingIssueTopicsDef.IPresenter>() {
  /**
   * Resolved on the first read of value; the scope is created under this id if it does not exist
   * yet.
   */
  val bookings: Lazy<Bookings> =
      lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
  val configurationLoader: Lazy<ConfigurationLoader> =
      lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>() }
}
