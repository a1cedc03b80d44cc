/*
 * Declares the terms screen contracts, where the presenter builds on the Jetpack presenter base
 * and exposes whether the terms are mandatory.
 */
package com.briraren.app.ui.presentation.screens.termsandconditions

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface TermsAndConditionsDef {
    interface IPresenter : JetpackPresenter {
        val isMandatory: Boolean

    }

    interface IDataProvider : Base.IDataProvider {
    }
}
