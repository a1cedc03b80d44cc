/*
 * Connects the choose-location fragment's views to its presenter. Construction wires the toolbar
 * menu and navigation, the tap interceptor and the list adapter. Each interaction callback from
 * the list is then forwarded to the matching presenter method.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import app.addcreditcard.ScreenActionListener
import app.common.NoOpClickListener
import app.picture.tasks.ViewClickListener
import com.briraren.app.databinding.FragmentChooseLocationBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class ChooseLocationViewProxy(
    val binding: FragmentChooseLocationBinding,
) : BaseViewProxy<ChooseLocationDef.IPresenter>(binding),
    ChooseLocationDef.IView,
    ChooseLocationViewInteraction {

    /**
     * Resolved on first access from the Koin scope "environmentScope", which is created if it does
     * not exist yet.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope(
            "environmentScope",
            named("Environment"),
        ).get<PicassoLoader>()
    }

    /**
     * Passing this proxy as the interaction routes item callbacks back here, and lets the station
     * header holders cast it to reach the presenter.
     */
    val adapter = ChooseLocationAdapter(
        context,
        this,
    )

    init {
        with(binding) {
            matToolbar.setOnMenuItemClickListener(ScreenActionListener(this@ChooseLocationViewProxy, 23))
            tapInterceptor.setOnClickListener(NoOpClickListener(1))
            matToolbar.setNavigationOnClickListener(ViewClickListener(this@ChooseLocationViewProxy, 26))
            recyclerView.adapter = adapter
        }
    }

    override fun onItemClicked(item: ChooseLocationAdapterItem) {
        presenter.onItemClick(item)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onLocationSelected(parkingId: String) {
        presenter.onParkingSelected(parkingId)
    }
}
