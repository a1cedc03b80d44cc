/*
 * Connects the end-claim layout to its presenter. The toolbar menu and the confirm button both
 * call onConfirm, and the title is set from the claim-sent string through the emphasis helper.
 */
package com.briraren.app.ui.presentation.screens.endclaim

import com.briraren.app.databinding.FragmentEndClaimBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class EndClaimViewProxy(
    viewBinding: FragmentEndClaimBinding
) : BaseViewProxy<EndClaimDef.IPresenter>(viewBinding), EndClaimDef.IView {

    init {
        // Every menu item leads to confirm, and returning true marks the click as handled.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter.onConfirm()
            true
        }
        VirtuoTypefaceUtils.setEmphasizedText(
            viewBinding.titleTextview.context.getString(R.string.claim_sent_title),
            viewBinding.titleTextview
        )
        viewBinding.confirm.setOnClickListener { presenter.onConfirm() }
    }
}
