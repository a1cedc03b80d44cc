/*
 * Binds the rental-terms layout. A toolbar menu click triggers a back press, and the recycler view
 * gets the country adapter plus a vertical spacing decoration. The view proxy passes itself to the
 * adapter as the interaction interface, which is how a tapped row finds the presenter.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import com.briraren.app.databinding.FragmentRentalTermsBinding
import com.briraren.app.ui.decorator.VerticaListDecorator
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class RentalTermsViewProxy(val binding: FragmentRentalTermsBinding) : BaseViewProxy<RentalTermsPresenter>(binding), CountryRentalTermsInteractionInterface {
	
	////  PROPERTIES  ////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// region //
	
	internal val adapter = CountryRentalTermsAdapter(context, this)
	
	// endregion //
	
	
	////  LIFECYCLE  /////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// region //
	
	init {
		binding.matToolbar.setOnMenuItemClickListener { onCloseClicked() }
		binding.recyclerView.adapter = adapter
		binding.recyclerView.addItemDecoration(VerticaListDecorator(context.resources.getDimensionPixelSize(R.dimen.horizontal_list_spacing)))
	}
	
	// endregion //
	
	
	////  CALLBACKS  /////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// region //
	
	private fun onCloseClicked(): Boolean {
		presenter.activity?.onBackPressed()
		// Returning true marks the menu click as handled.
		return true
	}
	
	// endregion //
}
