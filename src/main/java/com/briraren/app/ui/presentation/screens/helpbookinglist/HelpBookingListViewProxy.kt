/*
 * Binds the help booking list layout: it wires the close button and the recycler view's adapter,
 * and forwards every list callback to the presenter. It also serves as the adapter's callback
 * interface. The presenter fills the adapter directly when bookings load.
 */
package com.briraren.app.ui.presentation.screens.helpbookinglist

import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentHelpBookingListBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterViewInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class HelpBookingListViewProxy(viewBinding: FragmentHelpBookingListBinding)
    : BaseViewProxy<HelpBookingListDef.IPresenter>(viewBinding), HelpBookingListDef.IView, HelpCenterAdapterViewInterface {

    // Resolved from the environment Koin scope
    override val picassoLoader: PicassoLoader by lazy {
        // Lazy, so the loader is resolved on first access rather than at construction.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Internal so the presenter can submit items to it; it receives this proxy as its callback
     * interface.
     */
    internal val adapter = HelpBookingListAdapter(context, this)

    init {

        // Closing goes through the presenter's activity and behaves like a back press.
        viewBinding.appBarLayout.setOnCloseClickListener {
            (presenter as BasePresenter<*, *>).activity.onBackPressed()
        }


        // Attached once at construction; later updates only submit new items to the same adapter.
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    override fun onItemClick(helpCenterListItem: HelpCenterListItem){
        presenter.onItemClick(helpCenterListItem)
    }

    override fun onContactSupport() {
        presenter.onContactSupport()
    }

    override fun getLocalizedLabel(locationId: String): String = presenter.getLocalizedLabel(locationId)
    override fun getLocalizedText(locationId: String): String = presenter.getLocalizedText(locationId)

    override fun onSearchClick() {
        presenter.onSearchClick()
    }

    override fun getBookingTitle(booking: Booking): String {
        return presenter.getBookingTitle(booking)
    }
}
