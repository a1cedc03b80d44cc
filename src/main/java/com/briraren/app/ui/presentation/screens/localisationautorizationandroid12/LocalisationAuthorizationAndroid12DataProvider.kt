/*
 * Supplies the Android 12 location authorisation screen's data provider, typed to that screen's
 * presenter contract and adding nothing to its base.
 */
package com.briraren.app.ui.presentation.screens.localisationautorizationandroid12

import com.briraren.presentation.provider.BaseDataProvider

class LocalisationAuthorizationAndroid12DataProvider : BaseDataProvider<LocalisationAuthorizationAndroid12Def.IPresenter>()
