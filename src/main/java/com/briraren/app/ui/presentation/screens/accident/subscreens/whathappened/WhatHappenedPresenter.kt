/*
 * On creation, restores the saved accident explanation into the text field and enables the flow's
 * step button only when that text is not blank.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.whathappened

import com.briraren.presentation.definition.Base
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentDef
import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy

class WhatHappenedPresenter(
    provider: WhatHappenedDataProvider,
    view: WhatHappenedViewProxy,
    val processView: AccidentDef.ProcessViewProxy,
) : BasePresenter<WhatHappenedDef.IDataProvider, Base.IView>(provider, view), WhatHappenedDef.IPresenter {
    /**
     * A null explanation becomes empty, and a whitespace-only one such as "  " leaves the button
     * disabled. The cast requires the process view to be an AccidentViewProxy.
     */
    init {
        val accidentExplanation: String = provider.accidentManager.explanation.orEmpty()
        (processView as AccidentViewProxy).setStepButtonEnabled(accidentExplanation.isNotBlank())
        view.binding.explanationEdittext.setText(accidentExplanation)
    }
}
