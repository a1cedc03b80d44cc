/*
 * Shows a single picture full screen on a black background. newInstance packs the image URL, crop
 * flag and optional title into the fragment arguments, and createPresenter reads them back under
 * the same keys. It wires a presenter to a fresh data provider and to a view proxy bound to the
 * inflated layout.
 */
package com.briraren.app.ui.presentation.screens.fullscreenpicture

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.databinding.FragmentFullScreenPictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class FullScreenPictureFragment: BaseFragment() {

    companion object {

        const val defaultIndex = 0;

        /**
         * The title may be null; the presenter then leaves the toolbar title unchanged.
         */
        fun newInstance(url: String, title: String?, enableCrop: Boolean) = FullScreenPictureFragment().apply {
            arguments = bundleOf(
                "param_image_url" to url,
                "param_crop_photo" to enableCrop,
                "param_name" to title
            )
        }
    }

    override val backgroundColorRes: Int get() = R.color.alwaysBlack
    override val layoutId: Int get() = R.layout.fragment_full_screen_picture

    /**
     * requireArguments throws when no arguments were set, so the screen expects to be built
     * through newInstance; a missing crop key reads as false.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return FullScreenPicturePresenter(
            FullScreenPictureDataProvider(),
            FullScreenPictureViewProxy(
                FragmentFullScreenPictureBinding.bind(view)
            ),
            arguments?.getString("param_image_url"),
            requireArguments().getBoolean("param_crop_photo"),
            requireArguments().getString("param_name")
        )
    }
}
