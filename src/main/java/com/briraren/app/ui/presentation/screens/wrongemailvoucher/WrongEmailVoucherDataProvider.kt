/*
 * Binds the base data provider to this screen's presenter contract.
 */
package com.briraren.app.ui.presentation.screens.wrongemailvoucher

import com.briraren.presentation.provider.BaseDataProvider

class WrongEmailVoucherDataProvider : BaseDataProvider<WrongEmailVoucherDef.IPresenter>()
