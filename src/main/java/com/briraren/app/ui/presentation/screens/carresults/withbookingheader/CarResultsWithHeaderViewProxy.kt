/*
 * Connects the header results layout to the shared CarResultsAdapter and to the header's click
 * handlers, forwarding user actions to the presenter. Each callback casts the presenter to
 * CarResultsWithHeaderPresenter. Date changes go through a modal shown in the presenter's
 * activity. Adapter callbacks come in through CarResultInteraction, pass to the IView methods and
 * from there to the presenter. A filter change stores the filter and resubmits the rebuilt list.
 */
package com.briraren.app.ui.presentation.screens.carresults.withbookingheader

import android.app.Activity
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentCarResultsRevampBinding
import com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal.BookingHeaderDateModalFragment
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.presentation.screens.carresults.CarResultInteraction
import com.briraren.app.ui.presentation.screens.carresults.CarResultsAdapter
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class CarResultsWithHeaderViewProxy(viewBinding: FragmentCarResultsRevampBinding)
    : BaseViewProxy<CarResultsWithHeaderDef.IPresenter>(viewBinding), CarResultsWithHeaderDef.IView,
    CarResultInteraction {
    val binding = viewBinding

    // Resolved lazily from the Koin "environmentScope" scope
    override val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Built during construction and attached in init, which relies on this declaration coming
     * first.
     */
    val adapter = CarResultsAdapter(context, this)

    /**
     * A tap on the header takes the same path as onSearchRequested and opens the date modal. The
     * navigation icon goes back like the system back button.
     */
    init {
        binding.carSearchResults.adapter = adapter

        binding.bookingHeader.setOnClickListener {
            onSearchRequested()
        }

        binding.bookingHeader.setNavigationOnClickListener {
            (presenter as CarResultsWithHeaderPresenter).activity.onBackPressed()
        }
    }

    override fun getResultTitle(result: SearchResult.Result): String =
        (presenter as CarResultsWithHeaderPresenter).getResultTitle(result)

    override fun onResultItemClick(element: CarResultAdapterItem.CarResultItem, position: Int) {
        (presenter as CarResultsWithHeaderPresenter).onCarResultClicked(element, position)
    }

    /**
     * Here a search request opens the date modal instead of resetting dates as the legacy screen
     * does. The activity is read from the presenter at call time, so a presenter must already be
     * attached.
     */
    override fun onSearchRequested() {
        val activity: Activity = (presenter as CarResultsWithHeaderPresenter).activity
        BookingHeaderDateModalFragment.showIn(activity)
    }

    /**
     * Logs an analytics event chosen by filter kind: fixed names for All and Electric, and the
     * bodywork code otherwise. It then stores the filter on the presenter before rebuilding the
     * list.
     */
    override fun onFilterSelected(filter: HomeVehicleFilter) {
        val presenter = this.presenter as CarResultsWithHeaderPresenter

        when (filter) {
            HomeVehicleFilter.All -> {
                presenter.getAnalyticsManager().logEvent(AnalyticsEvent("click_all_car_model_filter_search"))
            }
            HomeVehicleFilter.Electric -> {
                presenter.getAnalyticsManager().logEvent(AnalyticsEvent("click_electric_car_model_filter_search"))
            }
            is HomeVehicleFilter.BodyworkFilter -> {
                presenter.getAnalyticsManager().sendOnBodyworkCarModelSelected(filter.bodyworkCharacteristics.getCode())
            }
        }
        presenter.vehicleFilter = filter
        // Show the results matching the new filter
        (presenter.view as CarResultsWithHeaderViewProxy).adapter.submitList(presenter.buildListItems())
    }

    /**
     * The subtitle shows the presenter's price text for the result.
     */
    override fun getResultSubtitle(result: SearchResult.Result): String =
        (presenter as CarResultsWithHeaderPresenter).getPriceText(result)

    /**
     * Vehicle names are the presenter's mileage text for the code; adapter labels use this too.
     */
    override fun getVehicleName(vehicleCode: String): String =
        (presenter as CarResultsWithHeaderPresenter).getMileageText(vehicleCode)

    /**
     * Opening a result's details goes through the presenter's onCarDetailsClicked.
     */
    override fun onResultSelected(searchResult: SearchResult.Result) {
        (presenter as CarResultsWithHeaderPresenter).onCarDetailsClicked(searchResult)
    }

    // The shared results adapter reads these through CarResultInteraction: vehicle labels, taps
    // and the "try another date" button map onto this screen's own callbacks.
    override fun getLocalizedLabel(key: String): String = getVehicleName(key)

    override fun onItemClicked(item: CarResultAdapterItem.CarResultItem, position: Int) =
        onResultItemClick(item, position)

    override fun onResultClicked(result: SearchResult.Result) = onResultSelected(result)

    // This screen always shows the availability warning and leads with the per-day price.
    override val isLoading: Boolean
        get() = true

    override val hasMoreResults: Boolean
        get() = false

    /**
     * A refresh request from the adapter opens the date modal, the same as a tap on the header.
     */
    override fun refresh() {
        onSearchRequested()
    }
}
