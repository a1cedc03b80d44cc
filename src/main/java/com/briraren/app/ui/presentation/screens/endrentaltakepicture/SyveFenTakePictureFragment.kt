/*
 * Builds the take-picture screen from two arguments, a picture mode and a single-photo flag.
 * newInstance stores both in the fragment's arguments bundle. createPresenter reads them back and
 * passes them to the presenter, together with a new data provider and a view proxy bound to the
 * inflated view.
 */
package com.briraren.app.ui.presentation.screens.endrentaltakepicture

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentSyveFenTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenTakePictureFragment : BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.fragment_end_rental_take_picture
    }

    companion object {
        /**
         * These keys are private, so outside this class only newInstance can set the arguments.
         */
        private const val PARAM_PICTURE_MODE = "param_picture_mode"
        private const val PARAM_SINGLE_PHOTO_MODE = "param_single_photo_mode"

        /**
         * For example, newInstance(PictureMode.FRONT, true) stores FRONT and true, and
         * createPresenter later reads FRONT and true back.
         */
        fun newInstance(mode: SyveFenTakePicturePresenter.PictureMode, isSinglePhotoMode: Boolean): SyveFenTakePictureFragment {
            val fragment = SyveFenTakePictureFragment()
            fragment.arguments = bundleOf(
                PARAM_PICTURE_MODE to mode,
                PARAM_SINGLE_PHOTO_MODE to isSinglePhotoMode
            )
            return fragment
        }
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SyveFenTakePictureDataProvider()
        val viewBinding = FragmentSyveFenTakePictureBinding.bind(view)
        val viewProxy = SyveFenTakePictureViewProxy(viewBinding)

        // A missing or wrongly typed mode falls back to FRONT, so a fragment created without
        // newInstance still gets a presenter.
        val mode = arguments.getSerializableOrNull(PARAM_PICTURE_MODE) as? SyveFenTakePicturePresenter.PictureMode
            ?: SyveFenTakePicturePresenter.PictureMode.FRONT

        // When the flag is absent it reads as false, so a fragment made without newInstance gets
        // false.
        val isSinglePhotoMode = arguments.getBooleanOrDefault(PARAM_SINGLE_PHOTO_MODE, false)
        return SyveFenTakePicturePresenter(dataProvider, viewProxy, mode, isSinglePhotoMode)
    }
}
