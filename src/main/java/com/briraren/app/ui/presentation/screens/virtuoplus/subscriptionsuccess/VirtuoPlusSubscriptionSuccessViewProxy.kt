/*
 * Connects the success screen's confirm button to the presenter's goBack, so confirming leaves the
 * screen the same way as the back action.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess

import com.briraren.app.databinding.FragmentVirtuoPlusSubscriptionSuccessBinding
import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessDef.IPresenter
import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy

class VirtuoPlusSubscriptionSuccessViewProxy(viewBinding: FragmentVirtuoPlusSubscriptionSuccessBinding) : BaseViewProxy<IPresenter>(viewBinding), IView {

    init {
        with(viewBinding) {
            confirm.setOnClickListener { presenter.goBack() }
        }
    }

}
