/*
 * Wraps the success screen's view binding so the presenter can reach its views, and hooks the
 * call-to-action button to a click listener.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.success

import com.briraren.app.databinding.FragmentBusinessInvitationSuccessBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.picture.tasks.ViewClickListener

class BusinessInvitationSuccessViewProxy(val binding: FragmentBusinessInvitationSuccessBinding) :
    BaseViewProxy<BusinessInvitationSuccessDef.IPresenter>(binding) {
    init {
        // Registered at construction, and the fragment builds this proxy before the presenter.
        binding.ctaButton.setOnClickListener(ViewClickListener(this, 24))
    }
}
