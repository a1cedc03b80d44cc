/*
 * Presenter for the checklist screen; its constructor pushes the damages count and the
 * charging-card visibility into the view proxy, which owns the switches and their navigation.
 */
package com.briraren.app.ui.presentation.screens.endrentalinfos

import com.briraren.presentation.definition.Base

import android.view.View
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation
class SyveFenInfosPresenter(
    provider: SyveFenInfosDataProvider,
    view: SyveFenInfosViewProxy
) : BasePresenter<SyveFenInfosDef.IDataProvider, Base.IView>(provider, view),
    SyveFenInfosDef.IPresenter,
    AsyncAnalyticsRetriever {

    /**
     * Reports the current fragment's class name, or null when no fragment is set.
     */
    override fun getScreenName(): String? = currentFragment?.javaClass?.name

    override fun analyticsEnabled() {}

    override fun fragmentContainerIdentifier() {}

    override fun prepare() {}

    init {
        // handle number of damages dynamically
        val damagesCount = provider.checkInOut.value.damages.size
        // Holds whether the active booking is electric; no active booking gives false, which hides
        // the charging card.
        val isDelivery = provider.bookings.value.findActiveBooking()?.isElectric() ?: false

        // if damages, pluralize the string
        view.damagesText = view.context.resources.getQuantityString(
            R.plurals.damage_confirmation,
            damagesCount,
            damagesCount
        )
        // Must follow the damagesText assignment because refreshChecklist reads it, e.g. 2 damages
        // selects the plural form formatted with 2.
        view.refreshChecklist()

        // display the charging items card depending on the active booking
        with(view.binding) {
            chargingItemsCard.visibility = (when {
                isDelivery -> View.VISIBLE
                else -> View.GONE
            })
        }
    }
}
