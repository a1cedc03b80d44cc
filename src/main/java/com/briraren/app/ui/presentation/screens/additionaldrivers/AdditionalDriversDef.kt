/*
 * Declares the contracts for the additional-drivers screen. The data provider reads the booking
 * and the agglomeration and submits the chosen contacts, while the presenter and view only inherit
 * their base contracts.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.ContactAddressBook

interface AdditionalDriversDef {
    interface IDataProvider : Base.IDataProvider {
        fun fetchBooking(): Booking?
        fun findAgglomeration(): Agglomeration?
        fun submitAdditionalDrivers(contactsToAdd: List<ContactAddressBook>)
    }
    interface IPresenter : JetpackPresenter
    interface IView : Base.IView
}
