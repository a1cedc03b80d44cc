/*
 * Binds the zone selection layout and gives each control a click listener. The toolbar navigation
 * and the six zone buttons each get a DamagesSelectZoneClickListener with a distinct mode from 0
 * to 6, and the toolbar menu gets a CloseMenuItemListener. The image loader is resolved lazily
 * from the environment scope; the presenter uses it to fill the two image views.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import app.ui.damagesselectzone.DamagesSelectZoneClickListener
import com.briraren.app.databinding.FragmentDamagesSelectZoneBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.clicks.createaccount.CloseMenuItemListener

class DamagesSelectZoneViewProxy(val binding: FragmentDamagesSelectZoneBinding) :
    BaseViewProxy<DamagesSelectZoneDef.IPresenter>(binding) {

    val picassoLoader: PicassoLoader by lazy(DamagesSelectZoneViewProxyPicassoLoaderProvider(this))

    init {
        // Inside binding.run the receiver is the binding, so this@DamagesSelectZoneViewProxy is
        // needed to pass the proxy itself to each listener.
        binding.run {
            matToolbar.setNavigationOnClickListener(
                DamagesSelectZoneClickListener(this@DamagesSelectZoneViewProxy, 0)
            )

            matToolbar.setOnMenuItemClickListener(
                CloseMenuItemListener(this@DamagesSelectZoneViewProxy, 8)
            )

            frontButton.setOnClickListener(DamagesSelectZoneClickListener(this@DamagesSelectZoneViewProxy,
                1))

            interiorButton.setOnClickListener(DamagesSelectZoneClickListener(this@DamagesSelectZoneViewProxy,
                2))

            roofButton.setOnClickListener(DamagesSelectZoneClickListener(this@DamagesSelectZoneViewProxy,
                3))

            leftButton.setOnClickListener(DamagesSelectZoneClickListener(this@DamagesSelectZoneViewProxy,
                4))

            rightButton.setOnClickListener(DamagesSelectZoneClickListener(this@DamagesSelectZoneViewProxy,
                5))

            backButton.setOnClickListener(DamagesSelectZoneClickListener(this@DamagesSelectZoneViewProxy,
                6))
        }
    }

}
