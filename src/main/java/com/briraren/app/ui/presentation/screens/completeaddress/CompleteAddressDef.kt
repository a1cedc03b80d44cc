/*
 * Declares the complete-address screen's contracts; its presenter extends JetpackPresenter rather
 * than Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.completeaddress

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

class CompleteAddressDef {

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
