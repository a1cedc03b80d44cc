/*
 * Presenter for the badge step, which needs no user input, so the step button is enabled at
 * construction.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.badge

import com.briraren.presentation.definition.Base
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy

class BadgePresenter(
    dataProvider: BadgeDataProvider,
    viewProxy: BadgeViewProxy,
    processView: AccidentDef.ProcessViewProxy
) : BasePresenter<Base.IDataProvider, Base.IView>(
    dataProvider,
    viewProxy
) {
    /**
     * The cast throws ClassCastException if the process view is not an AccidentViewProxy.
     */
    init {
        (processView as AccidentViewProxy).setStepButtonEnabled(true)
    }
}
