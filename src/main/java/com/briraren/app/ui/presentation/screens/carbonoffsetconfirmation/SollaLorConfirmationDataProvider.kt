/*
 * Data provider typed to the confirmation presenter, with no members of its own.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation

import com.briraren.presentation.provider.BaseDataProvider

class SollaLorConfirmationDataProvider : BaseDataProvider<SollaLorConfirmationDef.IPresenter>()
