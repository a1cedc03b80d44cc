/*
 * Shows a confirmation screen for a reservation whose date or station differs from the current
 * search, as chosen by Mode. The init block resolves the location and new dates, builds four text
 * values and passes them to the view proxy. If data is missing, it logs the problem and selects
 * the reservation category instead. onConfirm saves the new dates in DATE mode and closes the
 * screen. The class also answers the analytics retriever queries.
 */
package com.briraren.app.ui.presentation.screens.lorrivia

import android.os.Bundle
import android.os.Handler
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import runnables.BackPressRunnable
import org.joda.time.DateTime
import org.koin.core.component.inject

/**
 * Special class that is used when someone chooses a reservation with an other
 * different station or date than the current one.
 */
@AnalyticsLoggerAnnotation
class LorriViaPresenter(
    dataProvider: LorriViaDef.IDataProvider,
    view: LorriViaDef.IView,
    val mode: Mode,
    private val searchResult: SearchResult.Result,
    startDate: DateTime?,
    endDate: DateTime?
) : BasePresenter<LorriViaDef.IDataProvider, LorriViaDef.IView>(dataProvider, view), LorriViaDef.IPresenter, AsyncAnalyticsRetriever {

    enum class Mode {
        DATE,
        STATION
    }

    val rxBus: RxBus by inject()
    /**
     * These are set only when init reaches its last branch, the same branch that shows the info
     * and its confirm button.
     */
    lateinit var newStartDate: DateTime
    lateinit var newEndDate: DateTime

    init {
        // The constructor must receive a LorriViaDataProvider, because this cast throws for any
        // other implementation.
        val dataProvider = dataProvider as LorriViaDataProvider
        // retrieve the current location current choosen location
        val newLocation: Parking?
        var newLocationId: String? = searchResult.locationId
        val newCategory = BottomBarable.Category.MAKE_RESERVATION

        // if the user has already select a location, take it, otherwise take the founded one
        if (newLocationId == null) {
            // With no id on the search result, the selected parking supplies both the location and
            // its id, and either may be null.
            newLocation = dataProvider.selectedParking()
            newLocationId = newLocation?.id
        } else {
            newLocation = dataProvider.locations().findParking(newLocationId)
        }

        // Get the funnel startDate (mandatory in DATE mode)
        val currentStartDate = dataProvider.originalStartDate()

        // The checks run in order. A missing location id stops both modes, a missing original
        // start date stops only DATE mode, and STATION mode continues without it.
        if (newLocationId == null) {
            CrashlyticsUtil.logException(Exception("LocationId is null, we can't continue!"))
            selectCategory(newCategory)
        } else if (mode == Mode.DATE && currentStartDate == null) {
            CrashlyticsUtil.logException(Exception("originalStartDate is null, we can't continue!"))
            selectCategory(newCategory)
        } else {
            // Both dates pass through resolveDate with the same location id, and null arguments
            // are handed on unchanged.
            newStartDate = dataProvider.resolveDate(startDate, newLocationId)
            newEndDate = dataProvider.resolveDate(endDate, newLocationId)

            // first message
            val firstMessage = context.getString(
                R.string.sbf_info_title, if (mode == Mode.DATE) {
                    context.getString(R.string.different_date)
                } else {
                    context.getString(R.string.different_station)
                }
            )
            // description
            val description = if (mode == Mode.DATE) {
                context.getString(
                    R.string.new_date_value,
                    DateUtil.formatDate(newStartDate),
                    DateUtil.formatTime(newStartDate, context)
                )
            } else {
                // In STATION mode, a missing location or address leaves the description empty.
                newLocation?.address ?: ""
            }

            // add hours between dates, or describe the new location
            val hours = if (mode == Mode.DATE) context.getString(R.string.hours_between_choice, dataProvider.formatHoursBetween(currentStartDate!!, newStartDate)) else if (newLocation != null) dataProvider.describeLocation(newLocation) else ""

            // button label
            val buttonLabel = context.getString(if (mode == Mode.DATE) R.string.ok_with_new_date_cta else R.string.ok_with_new_station_cta)

            // set the data to the UI
            (view as LorriViaViewProxy).showInfo(firstMessage, description, hours, buttonLabel)
        }
    }

    // AsyncAnalyticsRetriever
    override fun getAnalyticsScreenName(): String = view::class.java.name

    /**
     * No extra analytics parameters are attached to the screen event.
     */
    override fun getAnalyticsExtras(): Bundle? = null

    override fun analyticsEnabled(): Boolean = true

    override fun fragmentContainerIdentifier(): Int = -1

    override fun onConfirm() {
        // update the data
        if (mode == Mode.DATE) {
            // STATION mode writes nothing here, because only dates are stored on confirm.
            dataProvider.updateDates(newStartDate, newEndDate)
        }

        // close this fragment
        Handler().postDelayed(BackPressRunnable(this), 800)
        activity.onBackPressed()
    }
}
