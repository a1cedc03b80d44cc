/*
 * Hosts the location-activation screen: it inflates the full-screen popin layout and, once that
 * view exists, builds the data provider, a view proxy over the bound layout and the presenter
 * joining them.
 */
package com.briraren.app.ui.presentation.screens.localisationactivation

import android.view.View
import com.briraren.app.databinding.FullPopinLocalisationActivationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class LocalisationActivationFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.full_popin_localisation_activation

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = LocalisationActivationDataProvider()
        // bind needs the view already inflated from layoutId, because it looks up the layout's
        // children inside that view.
        val viewBinding = FullPopinLocalisationActivationBinding.bind(view)
        val viewProxy = LocalisationActivationViewProxy(viewBinding)

        return LocalisationActivationPresenter(dataProvider, viewProxy)
    }
}
