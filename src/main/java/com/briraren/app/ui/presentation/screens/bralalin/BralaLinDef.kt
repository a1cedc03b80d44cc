/*
 * Declares the presenter, data-provider and view contracts of this screen; the provider runs
 * autocomplete searches and recomputes mileage.
 */
package com.briraren.app.ui.presentation.screens.bralalin

import android.content.Context

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface BralaLinDef {

    interface IPresenter : JetpackPresenter {
        /**
         * JVM callers see this getter as requireContext.
         */
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireContext")
        val context: Context?
    }

    interface IDataProvider : Base.IDataProvider {
        fun autocompleteSearch(query: String)
        fun computeMilage()
    }

    interface IView : Base.IView
}
