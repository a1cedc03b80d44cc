/*
 * Builds the calendar screen and its presenter from the fragment arguments. The factories store
 * the mode, the deep-link flag and optional start and end dates in a bundle. createPresenter reads
 * each value back with a fallback, then passes them to the presenter together with a new data
 * provider, a view proxy and the lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.calendar

import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getSerializableValue
import com.briraren.app.databinding.FragmentCalendarBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

class CalendarFragment : BaseFragment() {

    companion object {
        fun newInstance(
            startDate: DateTime?,
            endtDate: DateTime?,
            mode: CalendarMode,
            fromDeepLink: Boolean
        ) = CalendarFragment().apply {
            arguments = bundleOf("param_calendar_mode" to mode, "param_from_deep_link" to fromDeepLink)
            // The dates are stored only when they are non-null, so a missing key later means no
            // date and not a stored null.
            startDate?.let { arguments!!.putSerializable("param_start_date", it) }
            endtDate?.let { arguments!!.putSerializable("param_end_date", it) }
        }

        fun newExtendBookingInstance(
            startDate: DateTime?,
            endtDate: DateTime?
        ) = newInstance(startDate, endtDate, CalendarMode.ExtendBooking, false)

        fun newCreateBookingInstance(forDnC: Boolean) =
            newInstance(null, null, CalendarMode.CreateBooking(forDnC), false)
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A present key whose value reads back as null gives the current time, and an absent key
        // gives null.
        val startDate = arguments?.takeIf { it.containsKey("param_start_date") }?.run {
            getSerializableValue<DateTime>("param_start_date") ?: DateTime()
        }
        val endDate = arguments?.takeIf { it.containsKey("param_end_date") }?.run {
            getSerializableValue<DateTime>("param_end_date") ?: DateTime()
        }
        // Falls back to CreateBooking with isDnC false both when the key is absent and when the
        // stored mode reads back as null.
        val mode = arguments?.takeIf { it.containsKey("param_calendar_mode") }?.run {
            getParcelable<CalendarMode>("param_calendar_mode") ?: CalendarMode.CreateBooking()
        } ?: CalendarMode.CreateBooking()
        val fromDeepLink = arguments?.getBoolean("param_from_deep_link", false) ?: false
        return CalendarPresenter(
            CalendarDataProvider(),
            CalendarViewProxy(FragmentCalendarBinding.bind(view)),
            lifecycleScope, startDate, endDate, mode, fromDeepLink
        )
    }

    override val layoutId get() = R.layout.fragment_calendar

    fun usesBottomSheet() = true

    /**
     * Stored by bundleOf as a Parcelable and read back with getParcelable. ExtendBooking is a
     * single object, while the other two modes carry their own data.
     */
    sealed class CalendarMode : Parcelable {
        @Parcelize
        data class CreateBooking(
            var isDnC: Boolean = false
        ) : CalendarMode(), Parcelable

        @Parcelize
        data class ModifyBooking(val bookingId: String) : CalendarMode(), Parcelable

        @Parcelize
        object ExtendBooking : CalendarMode(), Parcelable
    }
}
