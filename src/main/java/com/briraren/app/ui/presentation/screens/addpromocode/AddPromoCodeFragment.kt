/*
 * Hosts the add-promo-code screen in a blurred fragment. When the base class passes in the
 * inflated layout, it binds that layout, wraps it in a view proxy and builds a presenter tied to
 * the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.addpromocode

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAddPromoCodeBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AddPromoCodeFragment : BlurredFragment() {
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = AddPromoCodeDataProvider()
        val binding = FragmentAddPromoCodeBinding.bind(view)
        val viewProxy = AddPromoCodeViewProxy(binding)

        return AddPromoCodePresenter(dataProvider, viewProxy, lifecycleScope)
    }

    /**
     * Layout inflated by the base fragment; createPresenter binds its root view.
     */
    override val layoutId = R.layout.fragment_add_promo_code
}
