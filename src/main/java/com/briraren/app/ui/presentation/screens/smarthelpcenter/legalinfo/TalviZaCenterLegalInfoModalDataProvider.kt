/*
 * Declares the legal info sheet's data provider, adding nothing to its base.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo

import com.briraren.presentation.provider.BaseDataProvider

class TalviZaCenterLegalInfoModalDataProvider :
    BaseDataProvider<TalviZaCenterLegalInfoModalDef.IPresenter>()
