package com.briraren.app.ui.presentation.screens.key

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentKeyBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/** The digital key screen, pushed over the tabs for the rental that is due or started. */
class KeyFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_key

    override fun createPresenter(view: View): BasePresenter<*, *> =
        KeyPresenter(KeyDataProvider(), KeyViewProxy(FragmentKeyBinding.bind(view)), lifecycleScope)
}
