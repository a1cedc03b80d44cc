/*
 * Fills the rental-terms screen once, at creation: it sets the document title and submits the
 * document's country list to the adapter, and uses an empty title and an empty list when no such
 * document exists.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Countries rental terms")
class RentalTermsPresenter(provider: RentalTermsDataProvider, view: RentalTermsViewProxy) : BasePresenter<RentalTermsDataProvider, RentalTermsViewProxy>(provider, view),
	RentalTermsDef.IPresenter {
	
	init {
		val title = provider.findRentalTermsItem()?.title ?: ""
		val list = provider.findRentalTermsItem()?.countries ?: listOf()
		with(view) {
			binding.title.text = title
			adapter.submitList(list)
		}
	}
}
