package com.briraren.app.ui.presentation.screens.profile

import android.view.View
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileFragment

/**
 * Handles the profile dialog buttons and the header's edit action.
 */

class ProfileDialogClickListener(private val holder: Any, private val type: Int) :
    View.OnClickListener {

    /**
     * What holder must be depends on type: 0 and 1 need a ProfilePresenter, and any other value
     * needs a HeaderViewHolder. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when(type){
            // Activate the personal account, then close the dialog
            0->{
                val presenter = holder as ProfilePresenter
                presenter.showLoading(true)
                (presenter.dataProvider as ProfileDataProvider).activatePersoAccount()
                // The dialog is nullable; nothing is dismissed when it is null.
                presenter.dialog?.dismiss()
            }
            // Close the dialog
            1->{
                (holder as ProfilePresenter).dialog?.dismiss()
            }
            // Open the profile editor
            else->{
                (((holder as HeaderViewHolder).interaction as ProfileViewProxy).presenter as ProfilePresenter).addFragment(EditProfileFragment(), false)
            }
        }
    }
}
