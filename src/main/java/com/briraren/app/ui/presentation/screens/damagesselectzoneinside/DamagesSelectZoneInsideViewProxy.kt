/*
 * Wraps the zone-selection layout binding and gives the presenter what it needs to fill it: the
 * binding, a layout inflater for the zone buttons and a lazily fetched Picasso image loader. On
 * construction it connects the toolbar's navigation icon and its menu items to click listeners
 * that receive this proxy and the same number.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzoneinside

import android.view.LayoutInflater
import com.briraren.app.databinding.FragmentDamagesSelectInsideZoneBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.ui.listener.DispatchingClickListener
import app.clicks.createaccount.CloseMenuItemListener
import org.koin.core.qualifier.named

class DamagesSelectZoneInsideViewProxy(
    viewBinding: FragmentDamagesSelectInsideZoneBinding
) : BaseViewProxy<DamagesSelectZoneInsideDef.IPresenter>(viewBinding) {

    val binding: FragmentDamagesSelectInsideZoneBinding = viewBinding
    val imageLoader = lazy {
        // This is resolved on first use from the environmentScope, the same scope id the data
        // provider uses for Damages.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    /**
     * The presenter reuses this single inflater for every zone button it adds.
     */
    val inflater = LayoutInflater.from(context)

    init {
        viewBinding.matToolbar.setNavigationOnClickListener(
            DispatchingClickListener(
                this,
                9
            )
        )
        viewBinding.matToolbar.setOnMenuItemClickListener(
            CloseMenuItemListener(
                this,
                9
            )
        )
    }
}
