/*
 * Contracts for the birth date screen. Only the view adds a member: setSubmitting.
 */
package com.briraren.app.ui.presentation.screens.profilebirthdate

import com.briraren.presentation.definition.Base

interface ProfileBirthdateCodeDef {

    interface IPresenter : Base.IPresenter
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView {
        fun setSubmitting(submitting: Boolean)
    }
}
