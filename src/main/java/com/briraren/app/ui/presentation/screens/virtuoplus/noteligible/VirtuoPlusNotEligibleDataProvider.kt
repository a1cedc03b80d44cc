/*
 * Data provider for the not-eligible screen; it declares no members of its own and relies entirely
 * on BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.noteligible

import com.briraren.presentation.provider.BaseDataProvider

class VirtuoPlusNotEligibleDataProvider : BaseDataProvider<VirtuoPlusNotEligibleDef.IPresenter>(), VirtuoPlusNotEligibleDef.IDataProvider {
}
