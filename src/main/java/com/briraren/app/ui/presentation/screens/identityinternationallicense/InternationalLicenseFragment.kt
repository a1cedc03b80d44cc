/*
 * Builds the international licence screen. The fragment supplies its layout. Once the view exists,
 * it binds that view and wraps the binding in a view proxy that wires the buttons. It then hands
 * the proxy to a presenter that has no data of its own.
 */
package com.briraren.app.ui.presentation.screens.identityinternationallicense

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentIdentityInternationalLicenceBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class InternationalLicenseFragment: BlurredFragment(), DocumentFlowScreen {

    override val layoutId = R.layout.fragment_identity_international_licence

    override fun createPresenter(view: View): BasePresenter<*,*> {
        val binding = FragmentIdentityInternationalLicenceBinding.bind(view)
        return InternationalLicensePresenter(InternationalLicenseViewProxy(binding))
    }
}
