/*
 * Fills the contact step with the name and opening hours of one configured option, and enables the
 * step button when it is constructed.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.contact

import com.briraren.presentation.definition.Base
import com.briraren.app.core.util.getOpeningHoursText
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy

class ContactPresenter(
    dataProvider: ContactDataProvider,
    viewProxy: ContactViewProxy,
    processView: AccidentDef.ProcessViewProxy
) : BasePresenter<ContactDef.IDataProvider, Base.IView>(dataProvider, viewProxy), ContactDef.IPresenter {

    init {
        (processView as AccidentViewProxy).setStepButtonEnabled(true)
        // first throws NoSuchElementException when no available option has this code, so the
        // configuration must contain that entry.
        val supportNumber = dataProvider.configLoader.availableOptions.first {
            it.code == "virtuo-help"
        }
        viewProxy.binding.typeTextview.text = supportNumber.name
        // The context is forced non-null, so the view proxy must already have a context here.
        viewProxy.binding.hourTextview.text = supportNumber.openingHours.getOpeningHoursText(viewProxy.context!!)
    }
}
