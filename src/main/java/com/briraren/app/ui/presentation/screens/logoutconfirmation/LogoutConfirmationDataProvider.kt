/*
 * Declares the logout confirmation screen's data provider, adding nothing to the base provider's
 * behaviour.
 */
package com.briraren.app.ui.presentation.screens.logoutconfirmation

import com.briraren.presentation.provider.BaseDataProvider

class LogoutConfirmationDataProvider : LogoutConfirmationDef.IDataProvider,
        BaseDataProvider<LogoutConfirmationDef.IPresenter>()
