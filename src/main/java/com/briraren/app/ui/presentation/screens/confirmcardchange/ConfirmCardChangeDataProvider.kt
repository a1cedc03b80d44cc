/*
 * Gives the card change confirmation screen a data provider with no behavior beyond its base.
 */
package com.briraren.app.ui.presentation.screens.confirmcardchange

import com.briraren.presentation.provider.BaseDataProvider

class ConfirmCardChangeDataProvider: BaseDataProvider<ConfirmCardChangeDef.IPresenter>()
