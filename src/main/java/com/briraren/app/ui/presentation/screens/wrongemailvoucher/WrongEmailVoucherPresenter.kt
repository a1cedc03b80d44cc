/*
 * Joins this screen's data provider and view proxy through the base presenter and adds no
 * behaviour of its own.
 */
package com.briraren.app.ui.presentation.screens.wrongemailvoucher

import com.briraren.app.ui.presentation.presenter.BasePresenter

class WrongEmailVoucherPresenter(provider: WrongEmailVoucherDataProvider, view: WrongEmailVoucherViewProxy)
    : BasePresenter<WrongEmailVoucherDataProvider, WrongEmailVoucherViewProxy>(provider, view), WrongEmailVoucherDef.IPresenter
