/*
 * Hosts the BraneVex screen by building a new data provider, a view proxy over the bound layout,
 * and a presenter that joins them.
 */
package com.briraren.app.ui.presentation.screens.branevex

import android.view.View
import com.briraren.app.databinding.FragmentBraneVexBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BraneVexFragment : BlurredFragment() {

    /**
     * FragmentBraneVexBinding.bind in createPresenter expects this layout's views.
     */
    override val layoutId = R.layout.fragment_key_damage

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = BraneVexDataProvider()
        val binding = FragmentBraneVexBinding.bind(view)
        val viewProxy = BraneVexViewProxy(binding)

        return BraneVexPresenter(provider, viewProxy)
    }
}
