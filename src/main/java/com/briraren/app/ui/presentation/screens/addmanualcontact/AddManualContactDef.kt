/*
 * Contracts for the manual contact screen; the presenter must expose its activity, whose getter
 * the JVM sees as requireActivity, and the starting phone number.
 */
package com.briraren.app.ui.presentation.screens.addmanualcontact

import android.app.Activity

import com.briraren.presentation.definition.Base

interface AddManualContactDef {
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
    interface IPresenter : Base.IPresenter {
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireActivity")
        val activity: Activity?
        val phoneNumber: String?
    }
}
