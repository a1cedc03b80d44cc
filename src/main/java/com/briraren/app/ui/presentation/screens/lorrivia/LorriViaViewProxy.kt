/*
 * Binds the LorriVia layout. Confirm forwards to the presenter's onConfirm, cancel triggers the
 * activity's back press, and showInfo fills the title, the texts and the button label.
 */
package com.briraren.app.ui.presentation.screens.lorrivia

import com.briraren.app.databinding.FragmentLorriViaBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LorriViaViewProxy(viewBinding: FragmentLorriViaBinding) :
    BaseViewProxy<LorriViaDef.IPresenter>(viewBinding), LorriViaDef.IView {

    val binding: FragmentLorriViaBinding = viewBinding

    /**
     * Both handlers cast to the concrete presenter, so this proxy only works with
     * LorriViaPresenter.
     */
    init {
        viewBinding.confirm.setOnClickListener {
            (presenter as LorriViaPresenter).onConfirm()
        }
        // Cancel skips the presenter's own actions and relies on the activity's back handling.
        viewBinding.cancel.setOnClickListener {
            (presenter as LorriViaPresenter).activity.onBackPressed()
        }
    }

    fun showInfo(title: String, description: String, details: String, buttonLabel: String) {
        binding.title.text = title
        binding.newChoiceSelected.text = description
        binding.newChoiceDescription.text = details
        // Blank details hide the view so it takes no space; visible text is still set first.
        binding.newChoiceDescription.visibility = if (details.isBlank()) android.view.View.GONE else android.view.View.VISIBLE
        binding.confirm.text = buttonLabel
    }
}
