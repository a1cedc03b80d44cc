package com.briraren.app.ui.presentation.screens.branevex

import com.briraren.app.databinding.FragmentBraneVexBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class BraneVexViewProxy(viewBinding: FragmentBraneVexBinding) : BaseViewProxy<BraneVexDef.IPresenter>(viewBinding) {

    init {
        // Every menu item closes the sheet, because the clicked item is ignored; returning true
        // marks the click as handled.
        viewBinding.matToolbar.setOnMenuItemClickListener { menu ->
            presenter.feedback(Feedback.CloseBlurredScreenSheet)
            true
        }

        // The two cards differ only in the DamageType passed to damage reporting.
        viewBinding.damageCardView.setOnClickListener {
            presenter.feedback(Feedback.NavigateTo(Navigation.TowardDamageReporting(DamageType.DAMAGE)))
        }

        viewBinding.accidentCardView.setOnClickListener {
            presenter.feedback(Feedback.NavigateTo(Navigation.TowardDamageReporting(DamageType.ACCIDENT)))
        }
    }
}
