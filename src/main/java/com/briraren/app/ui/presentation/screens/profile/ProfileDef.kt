/*
 * Profile screen contracts: the provider and view add nothing to the base ones, and the presenter
 * combines JetpackPresenter with the click handlers.
 */
package com.briraren.app.ui.presentation.screens.profile

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ProfileDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter, ProfileInteraction

    /**
     * This contract is implemented in ProfileViewProxy
     */
    interface IView : Base.IView
}
