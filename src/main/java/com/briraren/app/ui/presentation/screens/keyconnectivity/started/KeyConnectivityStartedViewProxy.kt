/*
 * Exposes the reconnect screen's typed binding and a lazily resolved image loader to the
 * presenter. It also sends toolbar menu clicks and the cancel button to the presenter's
 * onBackPressed.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.started

import com.briraren.app.databinding.FragmentKeyConnectivityStartedBinding
import com.briraren.app.ui.util.RentalImageLoader
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class KeyConnectivityStartedViewProxy(
    val viewBinding: FragmentKeyConnectivityStartedBinding
) : BaseViewProxy<KeyConnectivityStartedDef.IPresenter>(viewBinding),
    Base.IView {

    val imageLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RentalImageLoader>()
    }

    init {
        // The presenter is fetched and cast at click time, so by then it must be a
        // KeyConnectivityStartedPresenter. Its true return marks the menu click as handled.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (this.getPresenter() as KeyConnectivityStartedPresenter).onBackPressed()
        }
        viewBinding.cancelButton.setOnClickListener {
            (this.getPresenter() as KeyConnectivityStartedPresenter).onBackPressed()
        }
        viewBinding.confirmButton.setOnClickListener {
        }
    }

}
