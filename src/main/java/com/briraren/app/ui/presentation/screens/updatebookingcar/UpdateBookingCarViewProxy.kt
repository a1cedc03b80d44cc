/*
 * Binds the update-booking-car layout by attaching a CarResultsAdapter to the car list and making
 * the toolbar menu go back. As the adapter's CarResultInteraction, it forwards titles, subtitles,
 * mileage labels and clicks to UpdateBookingCarPresenter. It reports a single page that is not
 * loading, and filter selection and refresh do nothing.
 */
package com.briraren.app.ui.presentation.screens.updatebookingcar

import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentUpdateBookingCarBinding
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.presentation.screens.carresults.CarResultInteraction
import com.briraren.app.ui.presentation.screens.carresults.CarResultsAdapter
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class UpdateBookingCarViewProxy(viewBinding: FragmentUpdateBookingCarBinding) :
    BaseViewProxy<UpdateBookingCarDef.IPresenter>(viewBinding),
    CarResultInteraction {

    /**
     * Resolved on first read from the same Koin scope id the data provider uses.
     */
    override val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    /**
     * The adapter is created with this proxy as its interaction, so its callbacks return through
     * the overrides below. UpdateBookingCarPresenter fills it with submitList during construction.
     */
    val adapter: CarResultsAdapter = CarResultsAdapter(context, this@UpdateBookingCarViewProxy)

    override val isLoading: Boolean = false

    init {
        // Any menu item goes back and reports the click as handled; if the activity is null,
        // nothing happens.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (presenter as UpdateBookingCarPresenter).activity?.onBackPressed()
            true
        }
        viewBinding.carList.adapter = this.adapter
    }

    override fun onFilterSelected(filter: HomeVehicleFilter) {
    }

    /**
     * Each forwarding method casts the presenter, so it throws if another presenter type is
     * attached.
     */
    override fun onItemClicked(element: CarResultAdapterItem.CarResultItem, position: Int) {
        (presenter as UpdateBookingCarPresenter).onItemClicked(element, position)
    }

    override fun refresh() {
    }

    override val hasMoreResults: Boolean get() = false

    override fun getResultSubtitle(result: SearchResult.Result): String {
        return (presenter as UpdateBookingCarPresenter).getResultSubtitle(result)
    }

    override fun getResultTitle(result: SearchResult.Result): String {
        return (presenter as UpdateBookingCarPresenter).getResultTitle(result)
    }

    override fun getLocalizedLabel(vehicleCode: String): String {
        return (presenter as UpdateBookingCarPresenter).getLocalizedLabel(vehicleCode)
    }

    override fun onResultClicked(searchResult: SearchResult.Result) {
        (presenter as UpdateBookingCarPresenter).onResultClicked(searchResult)
    }
}
