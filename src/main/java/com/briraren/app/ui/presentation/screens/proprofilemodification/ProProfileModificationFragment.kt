/*
 * Hosts the pro profile modification layout and builds its presenter from a new data provider, a
 * view proxy bound to the inflated view, and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.proprofilemodification

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentProProfileModificationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Fragment for the pro profile modification page
 */

class ProProfileModificationFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_pro_profile_modification

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ProProfileModificationDataProvider()
        val viewProxy = ProProfileModificationViewProxy(
            FragmentProProfileModificationBinding.bind(
                view
            ))
        // Saves launched by the data provider run in this lifecycle scope, so they are cancelled
        // when the fragment's lifecycle is destroyed.
        return ProProfileModificationPresenter(
            dataProvider, viewProxy, lifecycleScope
        )
    }
}
