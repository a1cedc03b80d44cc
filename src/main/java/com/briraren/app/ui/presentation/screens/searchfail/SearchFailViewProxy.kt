package com.briraren.app.ui.presentation.screens.searchfail

import androidx.core.view.isVisible
import app.callback.CallbackDispatcher
import app.ui.callbacks.ActionClickListener
import com.briraren.app.databinding.DialogSearchErrorBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class SearchFailViewProxy(
    viewBinding: DialogSearchErrorBinding
) : BaseViewProxy<SearchFailDef.IPresenter>(viewBinding), SearchFailDef.IView {

    val binding: DialogSearchErrorBinding = viewBinding

    init {
        // Menu items and the confirm button go to separate dispatchers, tagged 0 and 16.
        viewBinding.matToolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 0))
        viewBinding.confirm.setOnClickListener(ActionClickListener(this, 16))
    }


    /**
     * Resolved on first access only; the Koin scope is created if it does not exist yet.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /** The failure text, and the call to action matching the action the presenter will take. */
    fun showMessage(message: String, ctaText: Int) {
        binding.title.text = message
        binding.confirm.setText(ctaText)
    }

    /**
     * With a station picture the station group shows it; without one the generic illustration is
     * shown instead.
     */
    fun showStationUrl(stationUrl: String?) {
        val hasStation = !stationUrl.isNullOrBlank()
        binding.stationGroup.isVisible = hasStation
        binding.genericGroup.isVisible = !hasStation
        if (hasStation) {
            picassoLoader.loadUrl(binding.stationImage, stationUrl)
        }
    }
}
