/*
 * Builds the carbon offset explanation screen. It reads from its arguments whether the
 * call-to-action area should show, and passes that flag to the presenter along with the view proxy
 * and an empty data provider.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetexplanation

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentSollaLorExplanationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SollaLorExplanationFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_carbon_offset_explanation

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SollaLorExplanationDataProvider()
        val viewProxy = SollaLorExplanationViewProxy(FragmentSollaLorExplanationBinding.bind(view))
        return SollaLorExplanationPresenter(
            dataProvider,
            viewProxy,
            arguments.getBooleanOrDefault("param_show_cta", true)
        )
    }

    companion object {
        /**
         * Stores the flag under the same key that createPresenter reads, so the two must stay in
         * step.
         */
        fun newInstance(showCta: Boolean): SollaLorExplanationFragment {
            val fragment = SollaLorExplanationFragment()

            fragment.arguments = bundleOf(
                "param_show_cta" to showCta
            )
            return fragment
        }
    }
}
