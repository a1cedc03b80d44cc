/*
 * Defines the contracts of the QuanoRel screen. The presenter adds nothing to JetpackPresenter.
 * The data provider exposes the user, bookings, questions and hooks to refresh or load bookings,
 * and the view adds only a collapse toggle.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface QuanoRelDef {

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider {
        val canExtendBooking: Boolean
        val questionContext: Init.QuestionContextType
        /**
         * user, the current booking and the find methods may all return null, and callers must
         * handle that.
         */
        fun user(): User?
        fun getCurrentBooking(): Booking?
        fun findBooking(bookingId: String): Booking?
        fun findQuestion(questionCode: String): Init.Question?
        fun refreshBookings()
        fun findFailedAuthorizationStage(nextBooking: Booking): Booking.Stage?
        fun loadUnpaidBooking(bookingId: String)
    }

    interface IView : Base.IView {
        fun setCollapsed(collapsed: Boolean)
    }
}
