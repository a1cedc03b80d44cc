/*
 * Connects the car search results list to its presenter and forwards the list's callbacks to it.
 * On creation it attaches a CarResultsAdapter to the results RecyclerView. Most of its overrides
 * cast presenter to CarResultsPresenter and hand the call over, so they need that presenter type
 * to be attached. Selecting a filter records an analytics event, stores the filter on the
 * presenter and resubmits the list. Scroll progress sets the root's top-left corner radius.
 */
package com.briraren.app.ui.presentation.screens.carresults

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentCarResultsBinding
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildViewProxy
import com.briraren.app.ui.util.PicassoLoader
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class CarResultsViewProxy(private val binding: FragmentCarResultsBinding) :
    MakeBookingChildViewProxy<CarResultsDef.IPresenter>(binding), CarResultsDef.IView, CarResultInteraction {
    // Resolved lazily from the environment Koin scope
    override val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    /**
     * Receives this proxy as its interaction callback, so result, item and filter clicks from rows
     * come back into the overrides below.
     */
    val adapter = CarResultsAdapter(context, this)

    private val topLeftRadius = context.resources.getDimension(R.dimen.revampWhiteContentTopLeftRadius)

    init {
        // Done at construction, so getRecyclerView returns a view that already has its adapter.
        binding.carSearchResults.adapter = adapter
    }

    override fun getRecyclerView(): RecyclerView = binding.carSearchResults

    override fun getLocalizedLabel(vehicleCode: String) =
        (presenter as CarResultsPresenter).getLocalizedLabel(vehicleCode)

    /**
     * Always returns true.
     */
    override val loadingState: Boolean
        get() = true

    // The availability warning is shown on every result of this screen.
    override val isLoading: Boolean
        get() = loadingState

    override val hasMoreResults: Boolean
        get() = (presenter as CarResultsPresenter).hasMoreResults

    override fun onFilterSelected(filter: HomeVehicleFilter) {
        val presenter = presenter as CarResultsPresenter
        // All and Electric have fixed event names. A BodyworkFilter puts its characteristic code
        // into the name. Any other filter sends no event but is still applied below.
        if (filter == HomeVehicleFilter.All)
            presenter.analyticsManager.trackEvent(AnalyticsEvent("click_all_car_model_filter_search"))
        else if (filter == HomeVehicleFilter.Electric)
            presenter.analyticsManager.trackEvent(AnalyticsEvent("click_electric_car_model_filter_search"))
        else if (filter is HomeVehicleFilter.BodyworkFilter)
            presenter.analyticsManager.trackEvent(AnalyticsEvent("click_${filter.bodyworkCharacteristics.getCode()}_car_model_filter_search"))

        // The filter must be set before buildItems so that the rebuilt list is filtered by it.
        presenter.vehicleFilter = filter
        (presenter.view as CarResultsViewProxy).adapter.submitList(presenter.buildItems())
    }

    override fun onResultClicked(searchResult: SearchResult.Result) =
        (presenter as CarResultsPresenter).onResultClicked(searchResult)

    /**
     * Returns the same lazily resolved loader as picassoLoader.
     */
    override val picasoLoader: PicassoLoader
        get() = picassoLoader

    override fun getResultSubtitle(result: SearchResult.Result) =
        (presenter as CarResultsPresenter).getResultSubtitle(result)

    override fun onItemClicked(element: CarResultAdapterItem.CarResultItem, position: Int) =
        (presenter as CarResultsPresenter).onItemClicked(element, position)

    override fun setProgress(progress: Float) {
        // The radius shrinks in a straight line as progress grows. Progress 0 gives the full
        // dimension, 0.5 gives half and 1 gives 0.
        val radius = topLeftRadius * (1 - progress)
        binding.root.setTopLeftCornerRadius(radius)
    }

    override fun getResultTitle(result: SearchResult.Result): String =
        (presenter as CarResultsPresenter).getResultTitle(result)

    override fun refresh() {
        (presenter as CarResultsPresenter).refresh()
    }
}
