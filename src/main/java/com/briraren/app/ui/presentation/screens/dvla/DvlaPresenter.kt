/*
 * Presenter for the DVLA popin. At construction it sets the title and subtitle from the cached
 * user's DVLA record. It exposes the lifecycle scope and the two bookings that the submit listener
 * reads. It needs userManager.user to be non-null, because the !! throws otherwise. On destroy it
 * hides the keyboard before the base teardown.
 */
package com.briraren.app.ui.presentation.screens.dvla

import com.briraren.presentation.definition.Base

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.User
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation(tag = "DVLA")
class DvlaPresenter(
    provider: DvlaDataProvider,
    view: DvlaViewProxy,
    val lifecycleScope: LifecycleCoroutineScope,
    val booking: Booking?,
    val bookingModified: Booking?
) :
    BasePresenter<DvlaDef.IDataProvider, Base.IView>(provider, view), DvlaDef.IPresenter {

    init {
        val binding = view.binding
        BasePopinViewProxy.emphasizeTitle(binding.title, getStatusTitleRes())
        // Active and expired titles show the description with the formatted expiry date. A null
        // record always yields the stage title, so the empty date string is never displayed.
        binding.subtitle.text = with(getUser().dvla) {
            val dateExpiration = if (this != null) DateUtil.formatIsoDate(expiredAt) else ""
            when (getStatusTitleRes()) {
                R.string.dvla_tile_active, R.string.dvla_tile_expired -> getContext()
                    .getString(R.string.dvla_description_active, dateExpiration)
                else -> getContext().getString(R.string.dvla_description)
            }
        }
    }

    override val coroutineScope: CoroutineScope get() {
        return lifecycleScope
    }

    override fun onDestroy() {
        AndroidUtil.hideKeyboard(getActivity())
        super.onDestroy()
    }

    private fun getUser(): User {
        return (dataProvider as DvlaDataProvider).userManager.user!!
    }

    @StringRes
    private fun getStatusTitleRes(): Int {
        with(getUser().dvla) {
            // The checks run in order, so a succeeded record shows as active even if its expiry is
            // already past; expired is chosen only when the record is not succeeded.
            return when {
                this?.isSucceeded == true -> R.string.dvla_tile_active
                this?.expiredAt?.isBeforeNow() == true -> R.string.dvla_tile_expired
                else -> R.string.dvla_stage_title
            }

        }
    }
}
