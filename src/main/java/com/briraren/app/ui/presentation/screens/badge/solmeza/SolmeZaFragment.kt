/*
 * Hosts the badge screen: it uses the transfer-badge layout and builds the presenter from four
 * parts. These are a new data provider, a view proxy over the bound layout, the fragment's
 * lifecycle scope for coroutines, and an accident flag read from the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.badge.solmeza

import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaViewProxy
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaPresenter
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentSolmeZaBinding
import com.briraren.app.ui.fragment.BaseFragment

class SolmeZaFragment : BaseFragment() {
    @get:LayoutRes
    override val layoutId = R.layout.fragment_transfer_badge
    /**
     * The "param_is_accident" flag falls back to false through getBooleanOrDefault.
     */
    override fun createPresenter(view: View) = SolmeZaPresenter(
        SolmeZaDataProvider(),
        SolmeZaViewProxy(FragmentSolmeZaBinding.bind(view)),
        lifecycleScope,
        arguments.getBooleanOrDefault("param_is_accident", false)
    )
}
