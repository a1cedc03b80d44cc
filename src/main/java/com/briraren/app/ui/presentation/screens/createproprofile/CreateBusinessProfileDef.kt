/*
 * Declares the business-profile screen's contracts. The presenter offers activity access, address
 * clicks, error handling, submission, success with a nullable customer id, and intent tracking.
 * The data provider and view contracts only extend the base ones.
 */
package com.briraren.app.ui.presentation.screens.createproprofile

import android.app.Activity

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface CreateBusinessProfileDef {

    interface IPresenter : JetpackPresenter {
        fun getActivity(): Activity?
        fun onAddressClicked()
        fun onError(error: Throwable)
        fun onSubmit(name: String, address: String, vatNumber: String)
        fun onSuccess(customerId: String?)
        fun trackCreationIntent()
    }
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
}
