/*
 * Connects the cancel-pending-booking screen's views to its presenter. At construction it attaches
 * a toolbar menu listener and an action-button listener, both built with this proxy, and writes a
 * title assembled from a string resource. setLoading disables the action button while loading is
 * true, and loadStationImage passes its nullable URL straight to a PicassoLoader.
 */
package com.briraren.app.ui.presentation.screens.cancelpendingbooking

import closelisteners.CloseClickListener
import com.briraren.app.databinding.FragmentCancelPendingBookingBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import menulisteners.ToolbarMenuItemClickListener
import org.koin.core.qualifier.StringQualifier

class CancelPendingBookingViewProxy(
    viewBinding: FragmentCancelPendingBookingBinding
) : BaseViewProxy<CancelPendingBookingDef.IPresenter>(viewBinding), CancelPendingBookingDef.IView {
    val binding = viewBinding

    // Resolved from the "environmentScope" Koin scope
    val picassoLoader: PicassoLoader by lazy {
        // getOrCreateScope reuses an existing scope or creates it, and lazy defers this until the
        // first loadStationImage call.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<PicassoLoader>()
    }

    init {
        binding.toolbar.setOnMenuItemClickListener(ToolbarMenuItemClickListener(this))
        binding.actionButton.setOnClickListener(CloseClickListener(this))

        val text = VirtuoEmphasizeText.from(context)
        text.appendText(R.string.booking_cancel_pending_title)
        text.emphasize(true)
        text.applyTo(binding.title)
    }

    override fun setLoading(loading: Boolean) {
        binding.actionButton.isEnabled = !loading
    }

    fun loadStationImage(imageUrl: String?) {
        picassoLoader.load(binding.stationImage, imageUrl)
    }
}
