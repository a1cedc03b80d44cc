/*
 * Binds the international licence screen's two buttons when the proxy is constructed, so clicks go
 * through InternationalLicenseClickListener from the moment the proxy exists.
 */
package com.briraren.app.ui.presentation.screens.identityinternationallicense

import com.briraren.app.databinding.FragmentIdentityInternationalLicenceBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.ui.internationallicense.InternationalLicenseClickListener

class InternationalLicenseViewProxy(viewBinding: FragmentIdentityInternationalLicenceBinding):
    BaseViewProxy<InternationalLicenseDef.IPresenter>(viewBinding) {

    init {
        // Both buttons share one listener class, but each gets its own instance holding this proxy
        // and a distinct index: 0 for yes and 1 for retry.
        viewBinding.yesButton.setOnClickListener(InternationalLicenseClickListener(this, 0))
        viewBinding.retryButton.setOnClickListener(InternationalLicenseClickListener(this, 1))
    }

}
