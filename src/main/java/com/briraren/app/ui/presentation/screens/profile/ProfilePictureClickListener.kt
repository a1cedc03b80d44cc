/*
 * Opens the profile picture screen when the header is tapped, in UPDATE mode if isUpdate is set
 * and CREATE mode otherwise. It reaches the presenter through casts: the header's interaction must
 * be a ProfileViewProxy, and its presenter a ProfilePresenter. If either cast fails, it throws.
 */
package com.briraren.app.ui.presentation.screens.profile

import android.view.View
import com.briraren.app.ui.presentation.screens.profilepicture.ProfilePictureFragment

class ProfilePictureClickListener constructor(
    private val header: HeaderViewHolder,
    private val isUpdate: Boolean
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val viewProxy = header.interaction as ProfileViewProxy
        // The two branches differ only in the Mode they pass. Both add the fragment with false.
        if (isUpdate) getPresenter(viewProxy).addFragment(
            ProfilePictureFragment.newInstance(ProfilePictureFragment.Mode.UPDATE),
            false
        )
        else getPresenter(viewProxy).addFragment(
            ProfilePictureFragment.newInstance(ProfilePictureFragment.Mode.CREATE),
            false
        )
    }

    private fun getPresenter(viewProxy: ProfileViewProxy): ProfilePresenter {
        return viewProxy.presenter as ProfilePresenter
    }
}
