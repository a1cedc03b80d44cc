/*
 * Gives the report step lazy access to the user's bookings and the booking sender, both taken from
 * the Koin user scope.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.report

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ReportDataProvider : BaseDataProvider<ReportDef.IPresenter>(), ReportDef.IDataProvider {
  /**
   * Resolved on first access; both delegates get or create the same scope by its id.
   */
  val bookings: Bookings by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
  }
  val asyncBookingSender: AsyncBookingSender by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
  }
}
