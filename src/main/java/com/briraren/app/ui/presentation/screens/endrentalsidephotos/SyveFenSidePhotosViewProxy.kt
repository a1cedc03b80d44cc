/*
 * Sets up the side-photos view once, at construction: the take-pictures button gets a
 * DispatchingClickListener holding this proxy and the id 18, and the subtitle is filled from a
 * fixed string resource.
 */
package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import com.briraren.app.databinding.FragmentSyveFenSidePhotosBinding
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosDef.IPresenter
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import app.ui.listener.DispatchingClickListener

class SyveFenSidePhotosViewProxy(
    viewBinding: FragmentSyveFenSidePhotosBinding
) : BaseViewProxy<IPresenter>(viewBinding) {

    /**
     * This runs only on construction, so a new binding needs a new proxy to get the listener and
     * the text.
     */
    init {
        with(viewBinding) {
            takePictures.setOnClickListener(DispatchingClickListener(this@SyveFenSidePhotosViewProxy, 18))

            subtitle.setText(R.string.end_rental_optional_photos_start_description_clockwise)
        }
    }
}
