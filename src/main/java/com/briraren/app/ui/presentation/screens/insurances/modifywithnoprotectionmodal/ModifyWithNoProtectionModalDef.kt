/*
 * Declares the empty presenter and data-provider contracts that bind this modal's classes to the
 * base presentation framework's generic types.
 */
package com.briraren.app.ui.presentation.screens.insurances.modifywithnoprotectionmodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

internal interface ModifyWithNoProtectionModalDef {
    interface IPresenter : JetpackPresenter
    interface IDataProvider : Base.IDataProvider
}
