/*
 * Shows the searched booking period on the short rental warning screen, or leaves the screen when
 * that period is incomplete. Everything runs once in the init block: both dates come from the data
 * provider's search manager, each is formatted as day, month and time, and the joined range goes
 * into the view proxy's dates text.
 */
package com.briraren.app.ui.presentation.screens.shortrentalwarning

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Booking Less Than 3 Hours")
class ShortRentalWarningPresenter(
    dataProvider: ShortRentalWarningDataProvider,
    viewProxy: ShortRentalWarningViewProxy,
    lifecycleScope: LifecycleCoroutineScope
) : BasePresenter<ShortRentalWarningDataProvider, ShortRentalWarningViewProxy>(dataProvider, viewProxy),
    ShortRentalWarningDef.IPresenter
{
    override val coroutineScope: CoroutineScope = lifecycleScope


    val rxBus: RxBus            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    val analyticsManager: AnalyticsManager   by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        val startingDate = dataProvider.searchManager.startDate
        val endingDate = dataProvider.searchManager.endDate
        var dateRange: String? = null
        if (startingDate != null && endingDate != null) {
            val startingDay = startingDate.toString("dd MMM")
            // Formatting a time needs a Context, reached by casting the data provider's presenter
            // to BasePresenter.
            val startingTime = DateUtil.formatTime(startingDate, (dataProvider.presenter as BasePresenter<*, *>).context)
            val endingDay = endingDate.toString("dd MMM")
            val endingTime = DateUtil.formatTime(endingDate, (dataProvider.presenter as BasePresenter<*, *>).context)

            // For example, a start and an end on 5 March give "05 Mar <start time> - 05 Mar <end
            // time>".
            dateRange = "$startingDay $startingTime - $endingDay $endingTime"
        }

        // Without a complete date range there is nothing to warn about
        if (dateRange != null) {
            viewProxy.binding.dates.text = dateRange
        } else {
            // Runs during construction, so when either date is null the screen goes back before
            // showing anything.
            activity.onBackPressed()
        }

    }
}
