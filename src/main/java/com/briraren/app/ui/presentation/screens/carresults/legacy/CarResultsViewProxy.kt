/*
 * Connects the results binding to the shared CarResultsAdapter and forwards user actions to the
 * presenter. Every callback casts the attached presenter to CarResultsPresenter, so this proxy
 * works only with that presenter. Adapter callbacks arrive through CarResultInteraction, pass to
 * the IView methods, and those call the presenter. A filter change stores the filter on the
 * presenter and resubmits the list built from it.
 */
package com.briraren.app.ui.presentation.screens.carresults.legacy

import com.virtuo.customer.R
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentCarResultsBinding
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.presentation.screens.carresults.CarResultInteraction
import com.briraren.app.ui.presentation.screens.carresults.CarResultsAdapter
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildViewProxy
import com.briraren.app.ui.util.PicassoLoader
import org.koin.core.qualifier.named

class CarResultsViewProxy(viewBinding: FragmentCarResultsBinding)
    : MakeBookingChildViewProxy<CarResultsDef.IPresenter>(viewBinding), CarResultsDef.IView,
    CarResultInteraction {
    private val binding = viewBinding

    // Resolved lazily from the Koin "environmentScope" scope
    override val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Created during construction. The init block below attaches it, so this declaration must come
     * before init.
     */
    val adapter = CarResultsAdapter(context, this)

    /**
     * Read once, in pixels, at construction and reused by every onSlide call.
     */
    private val cornerRadius = context.resources.getDimension(R.dimen.app_card_radius)

    init {
        binding.carSearchResults.adapter = adapter
    }

    override fun getRecyclerView(): RecyclerView = binding.carSearchResults

    override fun getResultTitle(result: SearchResult.Result): String =
        (presenter as CarResultsPresenter).getCarTitle(result)

    override fun getResultSubtitle(result: SearchResult.Result): String =
        (presenter as CarResultsPresenter).getFormattedPrice(result)

    override fun onResultItemClick(element: CarResultAdapterItem.CarResultItem, position: Int) {
        (presenter as CarResultsPresenter).onCarResultClick(element, position)
    }

    /**
     * Logs one analytics event chosen by filter kind: fixed event names for All and Electric, and
     * the bodywork code for a BodyworkFilter.
     */
    override fun onFilterSelected(filter: HomeVehicleFilter) {
        val presenter = this.presenter as CarResultsPresenter

        when (filter) {
            HomeVehicleFilter.All -> {
                presenter.analyticsManager.logEvent(AnalyticsEvent("click_all_car_model_filter_search"))
            }
            HomeVehicleFilter.Electric -> {
                presenter.analyticsManager.logEvent(AnalyticsEvent("click_electric_car_model_filter_search"))
            }
            is HomeVehicleFilter.BodyworkFilter -> {
                presenter.analyticsManager.sendOnBodyworkCarModelSelected(filter.bodyworkCharacteristics.getCode())
            }
        }

        // Set before the list is rebuilt and submitted in the next step.
        presenter.vehicleFilter = filter
        // Show the results matching the new filter
        (presenter.view as CarResultsViewProxy).adapter.submitList(presenter.buildItems())
    }

    /**
     * Vehicle names come from the presenter's mileage text for the code; getLocalizedLabel ends up
     * here too.
     */
    override fun getVehicleName(vehicleCode: String): String =
        (presenter as CarResultsPresenter).getMileageText(vehicleCode)

    override fun onResultSelected(searchResult: SearchResult.Result) {
        (presenter as CarResultsPresenter).openCarDetails(searchResult)
    }

    /**
     * Asks the presenter to reset the dates; refresh also lands here.
     */
    override fun onSearchRequested() {
        (presenter as CarResultsPresenter).resetDates()
    }

    /**
     * The top-left corner shrinks linearly with the slide: offset 0 keeps the full radius, 0.5
     * halves it, and 1 leaves a square corner.
     */
    override fun onSlide(slideOffset: Float) {
        binding.root.setTopLeftCornerRadius((1 - slideOffset) * cornerRadius)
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
     * A refresh from the adapter resets the dates rather than reloading results directly.
     */
    override fun refresh() {
        onSearchRequested()
    }
}
