/*
 * Data provider for the partner-credit-redeemed screen, adding nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.partnercreditredeemed

import com.briraren.presentation.provider.BaseDataProvider

class PartnerCreditRedeemedDataProvider : BaseDataProvider<PartnerCreditRedeemedDef.IPresenter>()
