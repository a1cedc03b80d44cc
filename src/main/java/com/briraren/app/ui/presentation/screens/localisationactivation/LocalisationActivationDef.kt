/*
 * Declares the activation screen's presenter contract, which adds nothing to the base presenter
 * interface.
 */
package com.briraren.app.ui.presentation.screens.localisationactivation

import com.briraren.presentation.definition.Base

interface LocalisationActivationDef {
    interface IPresenter : Base.IPresenter
}
