/*
 * Builds the identity picture screen. Once the layout exists, it creates a fresh data provider,
 * binds the view and wraps the binding in a view proxy that wires the camera controls. It then
 * joins provider and proxy in the presenter, which reads the current document step during its
 * construction.
 */
package com.briraren.app.ui.presentation.screens.identitytakepicture

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentIdentityTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class IdentityTakePictureFragment: BaseFragment(), DocumentFlowScreen {

    override val layoutId = R.layout.fragment_identity_take_picture

    override fun createPresenter(view: View): BasePresenter<*,*> {
        // A new provider on each call. Its IdentityManager is resolved only when first read, which
        // the presenter's constructor does at once.
        val dataProvider  = IdentityTakePictureDataProvider()
        val binding = FragmentIdentityTakePictureBinding.bind(view)
        return IdentityTakePicturePresenter(dataProvider, IdentityTakePictureViewProxy(binding))
    }
}
