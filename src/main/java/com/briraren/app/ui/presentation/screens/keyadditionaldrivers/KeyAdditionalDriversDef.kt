/*
 * Declares the contract for the key additional drivers screen: the presenter reads seat counts and
 * refreshed bookings from the provider and pushes contacts to the view.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import com.briraren.app.core.model.VirtuoContact
import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

object KeyAdditionalDriversDef {

	interface IDataProvider : Base.IDataProvider {
		fun getSeatCount(booking: Booking): Int
		fun refreshBooking(booking: Booking): Booking
	}

	interface IPresenter : JetpackPresenter {
		/**
		 * The view asks these two methods whether to append an add-driver row.
		 */
		fun isAddDriverAllowed(): Boolean
		fun getSeatCount(): Int
		fun onAddDriverClicked()
	}

	interface IView : Base.IView {
		fun showContacts(contacts: List<VirtuoContact>)
	}
}
