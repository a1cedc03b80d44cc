/*
 * Wires the car screen's views once, in init: the root is padded by the system window insets, and
 * selecting a tab makes the presenter load the vehicle whose code that tab's tag holds.
 */
package com.briraren.app.ui.presentation.screens.aboutcar

import android.view.LayoutInflater
import android.view.View.OnApplyWindowInsetsListener
import androidx.core.view.updatePadding
import com.google.android.material.tabs.TabLayout
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.databinding.FragmentAboutCarBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class AboutCarViewProxy(
    val binding: FragmentAboutCarBinding
) : BaseViewProxy<AboutCarDef.IPresenter>(binding), AboutCarDef.IView {

    /**
     * Resolved only on first access; getOrCreateScope reuses the environment scope if it already
     * exists, else creates it.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    private val inflater = LayoutInflater.from(context)

    init {
        binding.apply {
            // The when has only an else branch, so every menu click returns false and counts as
            // unhandled.
            matToolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    else -> false
                }
            }

            root.setOnApplyWindowInsetsListener(
                OnApplyWindowInsetsListener { view, insets ->
                    view.updatePadding(
                        top = insets.systemWindowInsetTop,
                        bottom = insets.systemWindowInsetBottom
                    )
                    // Consuming the insets keeps them from reaching the child views, so those are
                    // not padded by them a second time.
                    insets.consumeSystemWindowInsets()
                }
            )

            tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Each tab's tag must hold a Vehicle and the presenter must be an
                // AboutCarPresenter, otherwise these casts throw.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (presenter as AboutCarPresenter).loadVehicle((tab.tag as Vehicle).code)
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            })
        }
    }
}
