/*
 * Links the travel reason text field to the confirm button. The button is enabled unless a reason
 * is mandatory and the field is blank, and a blank mandatory field shows the empty-reason error.
 */
package com.briraren.app.ui.presentation.screens.travelreason

import com.briraren.app.core.bus.RxBus
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base
import com.virtuo.customer.R
import org.koin.core.component.inject

class TravelReasonPresenter(
    provider: TravelReasonDataProvider,
    view: TravelReasonViewProxy,
    travelReason: TravelReasonFragment.TravelReason
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view), TravelReasonDef.IPresenter {

    private val rxBus: RxBus by inject()

    init {
        val emptyReasonError = view.context.getString(R.string.travel_reason_empty_reason_error)
        view.binding.apply {
            // This runs on every edit. For example, if a reason is mandatory and the user clears
            // the text, the button is disabled and the error appears.
            note.addAfterTextChangedListener { note ->
                val isEmpty = note.isNullOrBlank()
                confirmButton.isEnabled = !travelReason.isReasonMandatory || !isEmpty
                this.note.error = if (travelReason.isReasonMandatory && isEmpty) emptyReasonError else null
            }
            note.setText(travelReason.currentTravelReason)
            // This runs after setText, so the initial error depends only on
            // showMissingReasonError, whatever the listener set.
            note.error = if (travelReason.showMissingReasonError) emptyReasonError else null
            confirmButton.isEnabled = !travelReason.isReasonMandatory || !note.text.isNullOrBlank()
        }
    }
}
