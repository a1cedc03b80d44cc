/*
 * Presenter contract for the account-not-validated screen, adding nothing to the base.
 */
package com.briraren.app.ui.presentation.screens.accountnotvalidated

import com.briraren.presentation.definition.Base

interface AccountNotValidatedDef
{
    interface IPresenter : Base.IPresenter
}
