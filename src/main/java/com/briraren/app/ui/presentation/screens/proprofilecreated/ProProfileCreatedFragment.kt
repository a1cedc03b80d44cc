/*
 * Fragment that supplies the confirmation layout and wires up its presenter on top of
 * BlurredFragment.
 */
package com.briraren.app.ui.presentation.screens.proprofilecreated

import android.view.View

import com.briraren.app.databinding.FragmentProProfileCreatedBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProProfileCreatedFragment : BlurredFragment() {
    override val layoutId: Int get() = R.layout.fragment_pro_profile_created

    /**
     * Binds the given view, builds a fresh data provider and a view proxy over that binding, and
     * hands both to the presenter it returns.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ProProfileCreatedDataProvider()
        val viewManager = ProProfileCreatedViewProxy(FragmentProProfileCreatedBinding.bind(view))
        return ProProfileCreatedPresenter(dataProvider, viewManager)
    }
}
