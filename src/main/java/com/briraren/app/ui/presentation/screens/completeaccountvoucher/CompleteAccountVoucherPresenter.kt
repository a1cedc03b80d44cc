/*
 * Presents the voucher-completion popup under an analytics tag, with one override that also clears
 * stored voucher info.
 */
package com.briraren.app.ui.presentation.screens.completeaccountvoucher

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter

@AnalyticsLoggerAnnotation(tag = "Voucher Complete your account")
class CompleteAccountVoucherPresenter(
    dataProvider: CompleteAccountVoucherDataProvider,
    viewProxy: CompleteAccountVoucherViewProxy
) : BasePresenter<CompleteAccountVoucherDef.IDataProvider, Base.IView>(dataProvider, viewProxy),
    CompleteAccountVoucherDef.IPresenter {

    /**
     * Clears the voucher manager's voucherInfo as a side effect each time it is called, then
     * reports whether this instance is a SyveFenVerifyPicturesPresenter.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        (dataProvider as CompleteAccountVoucherDataProvider).voucherManager.voucherInfo = null
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }
}
