/*
 * Adds no members; all of the screen's data provider behaviour comes from BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.cancelvoucherbookingerror

import com.briraren.presentation.provider.BaseDataProvider

class CancelVoucherBookingErrorDataProvider : CancelVoucherBookingErrorDef.IDataProvider,
    BaseDataProvider<CancelVoucherBookingErrorDef.IPresenter>()
