/*
 * Drives the account-not-validated screen. At construction it replaces the title and body text
 * when the current user's validation was rejected, and otherwise keeps the layout's text. Toolbar
 * menu clicks are routed here by the view proxy and close the screen through the activity's back
 * handling.
 */
package com.briraren.app.ui.presentation.screens.accountnotvalidated

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation
class AccountNotValidatedPresenter(provider : AccountNotValidatedDataProvider, view : AccountNotValidatedViewProxy) :
    BasePresenter<AccountNotValidatedDataProvider, AccountNotValidatedViewProxy>(provider, view),
    AccountNotValidatedDef.IPresenter, AsyncAnalyticsRetriever
{
    init
    {
        // The user manager is resolved on this first access to the lazy property, and with no user
        // the default texts stay.
        provider.userManager.user?.let {
            if (it.hasRejectedValidation)
            {
                view.viewBinding.title.setText(R.string.rejected_account_title)
                view.viewBinding.body.setText(R.string.rejected_account_body)
            }

        }
    }

    override fun prepare()
    {
        // Nothing to do here
    }

    override fun isSyveFenVerifyPictures(): Boolean
    {
        // Switch to the make-reservation category
        selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)

        // Consume the event
        return true
    }

    // Needs a current fragment, because the not-null assertion throws when currentFragment is
    // null.
    override fun getScreenName(): String = currentFragment!!.javaClass.name

    override fun analyticsEnabled()
    {
    }

    override fun fragmentContainerIdentifier()
    {
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?)
    {
        inflater?.inflate(R.menu.menu_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean
    {
        if (item?.itemId == R.id.action_close)
        {
            activity?.onBackPressed()
        }
        // Returns false even after closing, so the click is not reported as consumed.
        return false
    }
}
