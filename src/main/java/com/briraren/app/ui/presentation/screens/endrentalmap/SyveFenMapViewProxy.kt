/*
 * Connects the end-rental map layout to the shared confirm-map view base and routes the
 * edit-address, add-comment and edit-note clicks to the presenter. The add-comment button stays
 * hidden whenever note text is entered or the address is empty.
 */
package com.briraren.app.ui.presentation.screens.endrentalmap

import androidx.core.view.isVisible
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.databinding.FragmentSyveFenMapBinding
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.ConfirmSyveFenMapViews

class SyveFenMapViewProxy(
    viewBinding: FragmentSyveFenMapBinding
) : BaseDnCConfirmMapViewProxy<SyveFenMapDef.IPresenter>(
        ConfirmSyveFenMapViews(viewBinding)
    ),
    SyveFenMapDef.IView {

    val binding: FragmentSyveFenMapBinding = viewBinding

    init {
        with(viewBinding) {
            // Safe calls mean clicks before a presenter is attached do nothing, and the note
            // buttons act only for a SyveFenMapPresenter.
            editAddress.setOnClickListener { presenter?.showLoadingState() }
            addComment.setOnClickListener { (presenter as? SyveFenMapPresenter)?.openNoteEditor() }
            editNote.setOnClickListener { (presenter as? SyveFenMapPresenter)?.openNoteEditor() }
        }
    }

    override fun getTitleResId() = binding.bottomGradient.height

    override fun getButtonTextResId() = binding.appbar.height

    override fun showAddress(address: DeliveryAddress, isFromCurrentPosition: Boolean) {
        // Add-comment shows only while the entered-note text is null or blank.
        binding.addComment.isVisible = binding.enteredNote.text.isNullOrBlank()
        super.showAddress(address, isFromCurrentPosition)
    }

    override fun showEmptyAddress() {
        super.showEmptyAddress()
        // Set after the base call so an empty address always ends with add-comment hidden.
        binding.addComment.isVisible = false
    }
}
