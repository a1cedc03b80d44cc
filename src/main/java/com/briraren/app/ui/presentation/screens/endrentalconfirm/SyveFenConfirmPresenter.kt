/*
 * Presenter for the confirmation screen: at construction it reads the selected booking and, only
 * for delivery bookings, rewrites the body text to include the collection address, while its
 * analytics screen name follows the same delivery check.
 */
package com.briraren.app.ui.presentation.screens.endrentalconfirm

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation
class SyveFenConfirmPresenter(
    provider: SyveFenConfirmDataProvider,
    view: SyveFenConfirmViewProxy
) : BasePresenter<SyveFenConfirmDef.IDataProvider, Base.IView>(provider, view),
    SyveFenConfirmDef.IPresenter,
    AsyncAnalyticsRetriever {

    /**
     * Reads the selected booking on each call; no selected booking counts as not delivery and
     * yields "Checkout Modal".
     */
    override fun getScreenName(): String? = if ((dataProvider as SyveFenConfirmDataProvider).bookings.value.getSelectedBooking()?.isDelivery == true)
            "D&C End of Rental"
        else
            "Checkout Modal"

    override fun analyticsEnabled() {}

    override fun fragmentContainerIdentifier() {}

    override fun prepare() {}

    init {
        // handle dropoff location dynamically
        provider.bookings
            .value
            .getSelectedBooking()
            ?.takeIf { it.isDelivery }
            ?.collectionAddress
            ?.run {
                // Street and city are joined by one space, e.g. "1 Main St" and "Paris" become "1
                // Main St Paris"; non-delivery bookings or a missing address leave the layout's
                // own body text.
                val dropoffString = streetAddress + " " + cityLine
                // The cast holds because the fragment always builds this presenter with a
                // SyveFenConfirmViewProxy.
                with((view as SyveFenConfirmViewProxy).binding.body) {
                    // The address is the emphasized (italic) part of the body text.
                    VirtuoEmphasizeText.create(context).apply {
                        setSentence(context.getString(R.string.delivery_checkout_popin_body, "*$dropoffString*"))
                        setItalic(italic = true)
                    }.applyTo(this)
                }
            }
    }

}
