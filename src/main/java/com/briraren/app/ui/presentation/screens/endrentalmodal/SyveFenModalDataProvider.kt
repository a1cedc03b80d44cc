/*
 * Gives the end-rental modal presenter its bookings and locations, each fetched from a Koin scope
 * on first read.
 */
package com.briraren.app.ui.presentation.screens.endrentalmodal

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class SyveFenModalDataProvider : BaseDataProvider<SyveFenModalDef.IPresenter>(), SyveFenModalDef.IDataProvider {

  // Resolved lazily from the user and environment Koin scopes
  val bookings: Bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
  /**
   * getOrCreateScope makes the scope with this id if none exists yet, so the first read never
   * fails for lack of a scope.
   */
  val locations: Locations by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }
}
