/*
 * Wires the pro-profile modal's views in init: the toolbar's exit item and the OK button forward
 * to the presenter, and the title gets its emphasized text.
 */
package com.briraren.app.ui.presentation.screens.aboutproprofile

import com.briraren.app.databinding.FullPopinAboutProProfileBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class AboutProProfileViewProxy(
    viewBinding: FullPopinAboutProProfileBinding
) : BaseViewProxy<AboutProProfileDef.IPresenter>(viewBinding) {

    init {
        viewBinding.apply {
            matToolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Returns the presenter's result, which tells the toolbar whether the click
                    // was handled; every other item returns false.
                    R.id.exit -> presenter.onExitButtonClicked()

                    else -> false
                }
            }

            okButton.setOnClickListener { presenter.onOkButtonClicked() }

            val string = title.resources.getString(R.string.dialog_business_profile_title)
            VirtuoTypefaceUtils.setEmphasizedText(string, title)
        }
    }
}
