/*
 * Shows the rental-terms screen. The class is open, but its layout and presenter factory are
 * final, so every subclass gets the same layout, data provider and view proxy.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import android.view.View
import com.briraren.app.databinding.FragmentRentalTermsBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

open class RentalTermsFragment : BlurredFragment() {
	
	final override val layoutId: Int get() = R.layout.fragment_rental_terms
	
	final override fun createPresenter(view: View): BasePresenter<*, *> = RentalTermsPresenter(RentalTermsDataProvider(), RentalTermsViewProxy(FragmentRentalTermsBinding.bind(view)))
	
}
