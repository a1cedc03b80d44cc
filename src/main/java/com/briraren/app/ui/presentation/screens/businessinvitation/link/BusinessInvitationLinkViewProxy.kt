/*
 * Wraps the bottom sheet binding so the presenter and click listener can reach its views. At
 * construction it attaches a click listener to each button, with ids 0 and 1, and it toggles the
 * loader.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.link

import android.widget.MediaController

import androidx.core.view.isVisible

import com.briraren.app.databinding.BottomSheetLinkBusinessAccountBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import pl.droidsonroids.gif.GifDrawable

/**
 * Allows to manipulate the subviews of the business account linking bottom sheet
 *
 * @param viewBinding the binding of the bottom sheet layout
 */
class BusinessInvitationLinkViewProxy(viewBinding: BottomSheetLinkBusinessAccountBinding) :
    BaseViewProxy<BusinessInvitationLinkDef.IPresenter>(viewBinding),
    BusinessInvitationLinkDef.IView {

    val binding: BottomSheetLinkBusinessAccountBinding = viewBinding

    init {
        viewBinding.run {
            negativeCta.setOnClickListener(BusinessInvitationLinkClickListener(this@BusinessInvitationLinkViewProxy, 0))
            positiveCta.setOnClickListener(BusinessInvitationLinkClickListener(this@BusinessInvitationLinkViewProxy, 1))
        }
    }

    /**
     * Each call builds a new GIF drawable and media controller anchored to the image view, then
     * shows or hides only the loader view according to loading.
     */
    fun setLoading(loading: Boolean) {
        val vc = MediaController(context)
        val gif = GifDrawable(resources, R.drawable.loader).apply { setLoopCount(999) }
        vc.setMediaPlayer(gif)
        vc.setAnchorView(binding.gifImageView)
        binding.gifImageView.setImageDrawable(gif)
        binding.loader.isVisible = loading
    }
}
