/*
 * Hosts the selfie capture screen as a document-flow step and builds its presenter from a data
 * provider and a view proxy.
 */
package com.briraren.app.ui.presentation.screens.selfietakepicture

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentSelfieTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SelfieTakePictureFragment : BaseFragment(),
    DocumentFlowScreen {


    override val layoutId: Int get() {
        return R.layout.fragment_selfie_take_picture
    }

    /**
     * The given view is bound, not inflated again, so it must be the root of layoutId. Each call
     * builds a fresh data provider, view proxy and presenter.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SelfieTakePictureDataProvider()
        val viewProxy = SelfieTakePictureViewProxy(FragmentSelfieTakePictureBinding.bind(view))
        return SelfieTakePicturePresenter(dataProvider, viewProxy)
    }

}
