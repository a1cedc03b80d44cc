/*
 * Supplies the detail presenter with a bookings manager and a locations manager, each resolved
 * from its Koin scope on first access. The presenter reads them only for the congestion-charge
 * card.
 */
package com.briraren.app.ui.presentation.screens.travelpreparationdetail

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class TravelPreparationDetailDataProvider : BaseDataProvider<TravelPreparationDetailDef.IPresenter>(),
	TravelPreparationDetailDef.IDataProvider {

	val bookingsLazy: Lazy<Bookings> = lazy {
		getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
	}

	val locationsLazy: Lazy<Locations> = lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
	}
}
