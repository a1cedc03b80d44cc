/*
 * Groups the view, data provider and presenter contracts of the help question screen; the
 * presenter also takes the help center adapter callbacks.
 */
package com.briraren.app.ui.presentation.screens.helpquestion

import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface HelpQuestionDef {

    interface IView : Base.IView {

    }

    interface IDataProvider : Base.IDataProvider {

    }

    interface IPresenter : JetpackPresenter, HelpCenterAdapterInterface {

    }
}
