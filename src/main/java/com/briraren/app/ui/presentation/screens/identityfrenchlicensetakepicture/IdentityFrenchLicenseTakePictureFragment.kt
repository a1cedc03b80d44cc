/*
 * Hosts the identity document camera screen: it supplies its layout and, once the view exists,
 * wires the data provider, view binding, view proxy and presenter together.
 */
package com.briraren.app.ui.presentation.screens.identityfrenchlicensetakepicture

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentIdentityFrenchLicenseTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class IdentityFrenchLicenseTakePictureFragment : BaseFragment(), DocumentFlowScreen {

    override val layoutId: Int get() {
        return R.layout.fragment_identity_french_license_take_picture
    }

    /**
     * The presenter is built last because it needs both the provider and the proxy, and binding
     * the given view assumes it was inflated from layoutId.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = IdentityFrenchLicenseTakePictureDataProvider()
        val viewBinding = FragmentIdentityFrenchLicenseTakePictureBinding.bind(view)
        val viewProxy = IdentityFrenchLicenseTakePictureViewProxy(viewBinding)
        val presenter = IdentityFrenchLicenseTakePicturePresenter(dataProvider, viewProxy)
        return presenter
    }
}
