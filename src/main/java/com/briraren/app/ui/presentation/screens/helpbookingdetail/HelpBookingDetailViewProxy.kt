/*
 * Binds the help booking detail layout to its presenter. It wires the close and contact buttons,
 * attaches the list adapter, and implements the adapter's callback interface by forwarding each
 * call to the presenter. The presenter's init reads binding and adapter, so both are set up in
 * this constructor before the presenter uses them.
 */
package com.briraren.app.ui.presentation.screens.helpbookingdetail

import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentHelpBookingDetailBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterViewInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlin.Lazy
import org.koin.core.qualifier.named

class HelpBookingDetailViewProxy(viewBinding: FragmentHelpBookingDetailBinding) :
    BaseViewProxy<HelpBookingDetailDef.IPresenter>(viewBinding),
    HelpCenterAdapterViewInterface {

    val binding: FragmentHelpBookingDetailBinding = viewBinding

    /**
     * Resolved from the Koin environment scope the first time picassoLoader is read.
     */
    private val picassoLoaderLazy: Lazy<PicassoLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Passing this as the callback interface routes row events back through the overrides below to
     * the presenter.
     */
    internal val adapter = HelpBookingDetailAdapter(context, this)

    init {
        // Closing casts the presenter to BasePresenter to reach its activity and triggers a back
        // press.
        binding.appBarLayout.setOnCloseClickListener {
            (presenter as BasePresenter<*, *>).activity.onBackPressed()
        }

        binding.contactButton.setOnClickListener { presenter.onSearchClick() }

        binding.recyclerView.adapter = adapter
    }

    override fun onContactSupport() {
        presenter.onContactSupport()
    }

    override fun getLocalizedLabel(locationId: String): String = presenter.getLocalizedLabel(locationId)

    override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
        presenter.onItemClick(helpCenterListItem)
    }

    override val picassoLoader: PicassoLoader get() = picassoLoaderLazy.value

    override fun onRefresh() {
        presenter.onRefresh()
    }

    override fun getLocalizedText(locationId: String): String = presenter.getLocalizedText(locationId)

    override fun onSearchClick() {
        presenter.onSearchClick()
    }

    override fun getBookingTitle(booking: Booking): String = presenter.getBookingTitle(booking)
}
