/*
 * Hosts the additional driver purchase screen in the shared compose template layout and builds its
 * presenter from a new data provider and a view proxy over that layout's binding.
 */
package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentComposeTemplateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class AdditionalDriverPurchaseFragment: BaseFragment() {

    val titleRes: Int
        get() = R.string.booking_cta_add_additional_driver

    override val layoutId: Int
        get() = R.layout.fragment_compose_template

    /**
     * Runs with the fragment's inflated root view; the presenter gets the fragment's
     * lifecycleScope, so coroutines it starts are cancelled when the fragment's lifecycle is
     * destroyed.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return AdditionalDriverPurchasePresenter(
            provider = AdditionalDriverPurchaseDataProvider(),
            view = AdditionalDriverPurchaseViewProxy(FragmentComposeTemplateBinding.bind(view)),
            lifecycleCoroutineScope = (lifecycleScope)
        )
    }
}
