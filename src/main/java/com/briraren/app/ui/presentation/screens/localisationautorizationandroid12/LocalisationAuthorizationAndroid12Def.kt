/*
 * Groups the view and presenter contracts for the Android 12 location authorisation screen; both
 * only extend the shared base contracts.
 */
package com.briraren.app.ui.presentation.screens.localisationautorizationandroid12

import com.briraren.presentation.definition.Base

interface LocalisationAuthorizationAndroid12Def {
    interface IView : Base.IView
    interface IPresenter : Base.IPresenter
}
