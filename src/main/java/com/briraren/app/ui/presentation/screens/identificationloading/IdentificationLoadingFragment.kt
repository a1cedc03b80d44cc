package com.briraren.app.ui.presentation.screens.identificationloading

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentIdentificationLoadingBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class IdentificationLoadingFragment :
    BaseFragment(),
    DocumentFlowScreen {

    override val backgroundColorRes: Int
        get() = R.color.phoenix_background_header

    override val layoutId: Int
        get() = R.layout.fragment_identification_loading

    /**
     * Each call builds a fresh data provider and a view proxy bound to the given view.
     * The view lifecycle scope cancels the presenter's coroutines when the fragment's view is destroyed.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
        IdentificationLoadingPresenter(
            IdentificationLoadingDataProvider(),
            IdentificationLoadingViewProxy(FragmentIdentificationLoadingBinding.bind(view)),
            lifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope
        )
}
