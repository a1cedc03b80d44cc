/*
 * Tutorial data provider with no members of its own; all behaviour comes from BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgetuto

import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaTutoDataProvider :
    BaseDataProvider<TransfertBadgeTutoDef.IPresenter>(), TransfertBadgeTutoDef.IDataProvider
