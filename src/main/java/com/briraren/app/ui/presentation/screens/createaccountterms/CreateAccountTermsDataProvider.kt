/*
 * Data provider for the terms screen. It adds nothing to BaseDataProvider beyond implementing the
 * terms contract.
 */
package com.briraren.app.ui.presentation.screens.createaccountterms

import com.briraren.presentation.provider.BaseDataProvider

class CreateAccountTermsDataProvider : BaseDataProvider<CreateAccountTermsDef.IPresenter>(), CreateAccountTermsDef.IDataProvider
