/*
 * Gives the activation screen a data provider typed to its presenter interface, adding no
 * behaviour.
 */
package com.briraren.app.ui.presentation.screens.localisationactivation

import com.briraren.presentation.provider.BaseDataProvider

class LocalisationActivationDataProvider : BaseDataProvider<LocalisationActivationDef.IPresenter>()
