/*
 * Hosts the profile-picture screen as a blurred fragment. Its presenter is built from a new data
 * provider, a view proxy bound to the inflated layout, the fragment's lifecycle scope and a Mode
 * taken from the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.profilepicture

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getSerializableValue
import com.briraren.app.databinding.FragmentProfilePictureBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProfilePictureFragment : BlurredFragment() {

    enum class Mode {
        CREATE,
        UPDATE
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The mode must have been stored by newInstance; if the argument lookup yields null, the
        // !! throws as soon as the presenter is created.
        return ProfilePicturePresenter(
                provider = ProfilePictureDataProvider(),
                view = ProfilePictureViewProxy(FragmentProfilePictureBinding.bind(view)),
                scope = lifecycleScope,
                mode = getSerializableValue(arguments, PARAM_MODE)!!
        )
    }

    override val layoutId = R.layout.fragment_profile_picture

    companion object {

        private const val PARAM_MODE = "param_mode"

        /**
         * Stores the mode under PARAM_MODE so that createPresenter can read it back later.
         */
        fun newInstance(mode: Mode) = ProfilePictureFragment().apply {
            arguments = bundleOf(PARAM_MODE to mode)
        }

    }

}
