/*
 * Declares the data provider, presenter and view types of the contact-detail sign-up step; the
 * presenter exposes its activity under the JVM getter name requireActivity.
 */
package com.briraren.app.ui.presentation.screens.createaccountcontactdetail

import android.app.Activity

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface CreateAccountContactDetailDef {

    interface IDataProvider : Base.IDataProvider {
        fun requestRecaptcha()
    }

    interface IPresenter : JetpackPresenter {
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireActivity")
        val activity: Activity?
    }

    interface IView : Base.IView
}
