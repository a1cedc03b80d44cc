/*
 * Exposes the screen's binding and routes toolbar menu taps and confirm button taps through
 * listeners that report back via this proxy with fixed action codes.
 */
package com.briraren.app.ui.presentation.screens.placespaindetails

import com.briraren.app.databinding.FragmentPlaceSpainDetailsBinding
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.CloseMenuItemListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class PlaceSpainDetailsViewProxy(viewBinding: FragmentPlaceSpainDetailsBinding) : BaseViewProxy<PlaceSpainDetailsDef.IPresenter>(viewBinding) {
    /**
     * Kept public so the presenter can set the toolbar title directly.
     */
    val binding = viewBinding

    init {
        with(viewBinding) {
            matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this@PlaceSpainDetailsViewProxy, 19))
            confirmButton.setOnClickListener(ActionClickListener(this@PlaceSpainDetailsViewProxy, 10))
        }
    }
}
