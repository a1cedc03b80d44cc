/*
 * Holds the screen's binding for the presenter and forwards toolbar menu clicks to it.
 */
package com.briraren.app.ui.presentation.screens.accountnotvalidated

import com.briraren.app.databinding.FragmentAccountNotValidatedBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class AccountNotValidatedViewProxy(val viewBinding: FragmentAccountNotValidatedBinding) :
    BaseViewProxy<AccountNotValidatedDef.IPresenter>(viewBinding)
{
    init
    {
        // The presenter is read at click time, and its result decides whether the click counts as
        // handled.
        viewBinding.matToolbar.setOnMenuItemClickListener { presenter.onOptionsItemSelected(it) }
    }
}
