/*
 * Declares the screen's presenter contract, which adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.selfiebeforecheckin

import com.briraren.presentation.definition.Base

interface SelfieBeforeCheckInDef {

    interface IPresenter : Base.IPresenter {

    }

}
