/*
 * Builds the calendar screen's presenter from the fragment arguments: optional start and end
 * dates, a calendar mode and a deep-link flag are read first, then a new data provider, a view
 * proxy over the binding and the fragment's lifecycle coroutine scope are handed to
 * CalendarRevampPresenter.
 */
package com.briraren.app.ui.presentation.screens.calendar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentCalendarRevampBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import org.joda.time.DateTime

/**
 * Nouvelle version du fragment calendrier, alignée sur l'architecture MVP
 * et utilisant Kotlin & ViewBinding.
 */
class CalendarRevampFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_calendar_revamp

    override fun shouldHideToolbar(): Boolean = true

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val args = arguments

        // With no arguments bundle, both dates stay null, the mode is CreateBooking and autoSearch
        // is false.
        var startDate: DateTime? = null
        var endDate: DateTime? = null
        var calendarMode: CalendarNavigation.CalendarMode = CalendarNavigation.CalendarMode.CreateBooking
        var fromDeepLink = false

        if (args != null) {
            // Clé présente mais valeur absente : date courante par défaut
            if (args.containsKey("param_start_date")) {
                // A value that is not a DateTime also falls back to the current date through the
                // as? cast.
                startDate = args.getSerializableOrNull("param_start_date") as? DateTime ?: DateTime()
            }
            // A missing key keeps endDate null, unlike a present key, which always yields a date.
            if (args.containsKey("param_end_date")) {
                endDate = args.getSerializableOrNull("param_end_date") as? DateTime ?: DateTime()
            }
            if (args.containsKey("param_calendar_mode")) {
                // A stored null gives CreateBooking, the same as a missing key.
                calendarMode = args.getParcelable("param_calendar_mode")
                    ?: CalendarNavigation.CalendarMode.CreateBooking
            }
            fromDeepLink = args.getBoolean("param_from_deep_link", false)
        }

        val dataProvider = CalendarRevampDataProvider()
        val binding = FragmentCalendarRevampBinding.bind(view)
        val viewProxy = CalendarRevampViewProxy(binding)

        return CalendarRevampPresenter(
            provider = dataProvider,
            view = viewProxy,
            lifecycleCoroutineScope = lifecycleScope,
            startDate = startDate,
            endDate = endDate,
            calendarMode = calendarMode,
            // Dates coming from a deep link are searched right away.
            autoSearch = fromDeepLink,
        )
    }
}
