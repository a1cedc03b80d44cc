/*
 * Drives the vehicle-change step of modifying a booking. At construction it turns the
 * update-booking manager's stored search result into list items, and the view proxy forwards the
 * list's callbacks here. Clicking a row either shows a restriction dialog, or stores the chosen
 * vehicle code on the manager, refreshes its request, posts a ModifyBookingEvent on the bus and
 * goes back.
 */
package com.briraren.app.ui.presentation.screens.updatebookingcar

import android.app.Dialog
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.ModifySearchState
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.databinding.DialogCarRestrictionBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.util.VirtuoEmphasizeText
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "MyBookings Modify Vehicle")
class UpdateBookingCarPresenter(dataProvider: UpdateBookingCarDataProvider, viewProxy: UpdateBookingCarViewProxy) :
    BasePresenter<UpdateBookingCarDef.IDataProvider, UpdateBookingCarViewProxy>(dataProvider, viewProxy),
    UpdateBookingCarDef.IPresenter {

    private val rxBus by inject<RxBus>()

    init {
        val searchState = dataProvider.updateBookingManager.searchState
        // Any state other than Result, or a null searchResult or results, yields an empty list, so
        // the screen shows no cars.
        val results = (searchState as? ModifySearchState.Result)?.searchResult?.results ?: emptyList()
        viewProxy.adapter.submitList(
            results.mapNotNull {
                // Results whose vehicle code the configuration can't resolve are dropped rather
                // than shown without details.
                val vehicleDetails = dataProvider.configurationLoader.findVehicle(it.vehicleCode) ?: return@mapNotNull null
                // bodyworkType is the configured model attribute whose code equals the vehicle's
                // bodywork category, or null when none matches.
                CarResultAdapterItem.CarResultItem(
                    result = it,
                    vehicle = vehicleDetails,
                    bodyworkType = dataProvider.configurationLoader.bodyworkCharacteristic?.modelAttributes?.find { model ->
                        model.code == vehicleDetails.characteristics?.bodyworkCategory
                    },
                    nearestResultsMode = CarResultAdapterItem.NearestResultsMode.None
                )
            }
        )
    }
    /**
     * Finds pricing rules by the manager's agglomeration name, falling back to a default country.
     * It then formats the vehicle's max distance for the country's isMi flag, and an unknown
     * vehicle code formats 0.
     */
    override fun getLocalizedLabel(vehicleCode: String): String {
        val provider = dataProvider as UpdateBookingCarDataProvider
        val agglomerationName = provider.updateBookingManager.agglomerationName
        val country = provider.configurationLoader.pricingRules.find { it.code == agglomerationName }
            ?: Init.Country.createDefault()

        val vehicle = provider.configurationLoader.findVehicle(vehicleCode)
        return MileageUtil.formatMileage(
            vehicle?.getMaxDistance(country.isMi) ?: 0,
            country,
            (provider.presenter as BasePresenter<*, *>).context
        )
    }
    /** The results come in one page, so there is never more to load. */
    override val hasMoreResults: Boolean get() = false

    /** The results are given when the screen opens; nothing is loading afterwards. */
    override val isLoading: Boolean get() = false

    /** Nothing to reload: the list shows the results the screen was opened with. */
    override fun refresh() = Unit

    /**
     * Opens the car details screen for this vehicle code, with the other three arguments left
     * null.
     */
    override fun onResultClicked(searchResult: SearchResult.Result) {
        addFragment(AboutCarFragment.newInstance(searchResult.vehicleCode, null, null, null), false)
    }
    /**
     * The subtitle shows the total price in the result's currency, while the title shows the daily
     * price.
     */
    override fun getResultSubtitle(result: SearchResult.Result): String {
        return PriceUtil.formatCurrency(result.price.total, result.currencyCode)
    }

    /**
     * Two outcomes: a restricted car only shows an explanation, and any other car becomes the
     * booking's new vehicle.
     */
    override fun onItemClicked(element: CarResultAdapterItem.CarResultItem, position: Int) {
        val searchResult = element.result

        // The dialog needs both the flag and a message; a flag without a message falls through to
        // selecting the car.
        if (searchResult.hasYdRestriction && searchResult.ydRestrictionMessage != null) {
            val emphasize = searchResult.ydRestrictionMessage
            DialogUtil.createBindingDialog(
                activity!!,
                DialogCarRestrictionBinding::class.java,
                object : DialogUtil.DialogBindingCallback<DialogCarRestrictionBinding> {
                    override fun bind(dialogViewBinding: DialogCarRestrictionBinding, dialog: Dialog) {
                        VirtuoEmphasizeText(dialogViewBinding.textview.context).apply {
                            setSentence(emphasize)
                            setItalic(true)
                            applyTo(dialogViewBinding.textview)
                        }
                        // The button only closes the dialog, so the booking keeps its current
                        // vehicle.
                        dialogViewBinding.ctaButton.setOnClickListener { dialog.dismiss() }
                    }
                },
                true
            ).show()
        }else{
            (dataProvider as UpdateBookingCarDataProvider).updateBookingManager.apply {
                // The chosen code is stored on the manager before refreshRequest is called.
                vehicleCode = searchResult.vehicleCode
                refreshRequest()
            }
            // The event goes out before the screen is left, so bus subscribers hear of the change
            // while this screen still exists.
            this.rxBus.subject.onNext(ModifyBookingEvent())
            activity.onBackPressed()
        }
    }


    override fun getResultTitle(result: SearchResult.Result): String {
        // The title shows the price per day of the result.
        return PriceUtil.formatCurrency(result.price.day, result.currencyCode)
    }
}
