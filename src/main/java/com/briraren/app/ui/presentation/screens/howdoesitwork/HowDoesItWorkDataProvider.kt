/*
 * Declares the HowDoesItWork data provider: the base provider typed to that screen's presenter
 * contract, with no members of its own.
 */
package com.briraren.app.ui.presentation.screens.howdoesitwork

import com.briraren.presentation.provider.BaseDataProvider

class HowDoesItWorkDataProvider : BaseDataProvider<HowDoesItWorkDef.IPresenter>()
