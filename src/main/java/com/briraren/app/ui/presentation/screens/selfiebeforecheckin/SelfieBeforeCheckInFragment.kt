/*
 * Shows a full-screen prompt before the selfie capture. createPresenter binds the inflated view,
 * wraps the binding in a view proxy and routes the continue button to that proxy. It then returns
 * a presenter built from a new data provider and the same proxy, so the button reaches the
 * presenter through the proxy.
 */
package com.briraren.app.ui.presentation.screens.selfiebeforecheckin

import android.view.View
import com.briraren.app.R
import com.briraren.app.databinding.FullPopinSelfieBeforeCheckInBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class SelfieBeforeCheckInFragment: BaseFragment() {

    // A colour resource (0x7f06…): the popin's background
    override val backgroundColorRes: Int get() = R.color.phoenix_white

    override val layoutId: Int get() = R.layout.full_popin_selfie_before_check_in

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SelfieBeforeCheckInDataProvider()
        val binding = FullPopinSelfieBeforeCheckInBinding.bind(view)
        val viewProxy = SelfieBeforeCheckInViewProxy(binding)
        binding.continueButton.setOnClickListener { viewProxy.onConfirmClicked() }
        return SelfieBeforeCheckInPresenter(dataProvider, viewProxy)
    }

}
