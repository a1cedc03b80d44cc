/*
 * Hosts the delivered screen. newInstance stores a show-CTA flag in the fragment's arguments.
 * createPresenter reads that flag back and passes it, with a new data provider and a view proxy
 * over the bound layout, to the presenter. The flag is read only while the presenter is built.
 */
package com.briraren.app.ui.presentation.screens.virtuodelivered

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentVirtuoDeliveredBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Paramètre :
 * - "param_show_cta" : si false, masque le layout du CTA.
 *
 */
class VirtuoDeliveredFragment : BaseFragment() {

    companion object {
        fun newInstance(): VirtuoDeliveredFragment {
            return VirtuoDeliveredFragment().apply {
                // newInstance always passes true, so a caller that wants the CTA hidden must set
                // arguments itself.
                arguments = bundleOf("param_show_cta" to true)
            }
        }
    }

    override val layoutId: Int get() = R.layout.fragment_virtuo_delivered

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = VirtuoDeliveredDataProvider()
        val viewProxy = VirtuoDeliveredViewProxy(FragmentVirtuoDeliveredBinding.bind(view))

        // arguments may be null when the fragment was built without newInstance; true is the
        // default handed to getBooleanOrDefault.
        val showCta = arguments.getBooleanOrDefault("param_show_cta", true)
        return VirtuoDeliveredPresenter(dataProvider, viewProxy, showCta)
    }
}
