/*
 * Fills the charging-instructions screen once, when the presenter is built. It reads the active
 * booking from the data provider, picks one of two instruction sets from that booking's vehicle
 * code, and appends numbered sections through the view proxy. Nothing in this class fills the
 * screen again, so a booking change after construction does not show.
 */
package com.briraren.app.ui.presentation.screens.howtochargecar

import android.view.View
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * [HowToChargeCarDef] Presenter, in charge of managing interaction between view and data provider
 *
 * Interacts with the user through a [HowToChargeCarViewProxy] implementation
 *
 * Uses data provided by [HowToChargeCarDataProvider], to transfer onto the view
 *
 * @param dataProvider [HowToChargeCarDataProvider] implementation
 * @param viewProxy [HowToChargeCarViewProxy] implementation
 */
@AnalyticsLoggerAnnotation(tag = "How To Charge")
class HowToChargeCarPresenter(dataProvider: HowToChargeCarDataProvider, viewProxy: HowToChargeCarViewProxy) :
    BasePresenter<HowToChargeCarDataProvider, HowToChargeCarViewProxy>(dataProvider, viewProxy),
    HowToChargeCarDef.IPresenter
{
    // Runs during construction, so the view proxy and its binding must already be usable.
    init
    {
        // This first read of bookings resolves the user scope; with no active booking, the vehicle
        // code passed on is null.
        val activeBooking = dataProvider.bookings.findActiveBooking()

        // Vehicle.isTeslaCode picks the branch: true gives the public-station set of four
        // sections, false gives the default set of five.
        if (Vehicle.isTeslaCode(activeBooking?.vehicleCode))
        {
            // Only this branch hides the subtitle and replaces the title; the other branch keeps
            // the layout's own title and subtitle.
            viewProxy.binding.apply {
                subtitle.visibility = View.GONE
                title.setText(R.string.how_to_charge_public_station_title)
            }
            // Sections are appended in call order and show the index argument as their number, so
            // the calls must stay in order 1, 2, 3, 4 for the list to read correctly.
            viewProxy.addSection(1, viewProxy.context.getString(R.string.how_to_charge_public_station_section_1_title), viewProxy.context.getString(R.string.how_to_charge_public_station_section_1_content))
            viewProxy.addSection(2, viewProxy.context.getString(R.string.how_to_charge_public_station_section_2_title), viewProxy.context.getString(R.string.how_to_charge_public_station_section_2_content))
            viewProxy.addSection(3, viewProxy.context.getString(R.string.how_to_charge_public_station_section_3_title), viewProxy.context.getString(R.string.how_to_charge_public_station_section_3_content))
            viewProxy.addSection(4, viewProxy.context.getString(R.string.how_to_charge_public_station_section_4_title), viewProxy.context.getString(R.string.how_to_charge_public_station_section_4_content))
        } else
        {
            // Default set: five sections, numbered 1 to 5 in the same way.
            viewProxy.addSection(1, viewProxy.context.getString(R.string.how_to_charge_car_section_1_title), viewProxy.context.getString(R.string.how_to_charge_car_section_1_content))
            viewProxy.addSection(2, viewProxy.context.getString(R.string.how_to_charge_car_section_2_title), viewProxy.context.getString(R.string.how_to_charge_car_section_2_content))
            viewProxy.addSection(3, viewProxy.context.getString(R.string.how_to_charge_car_section_3_title), viewProxy.context.getString(R.string.how_to_charge_car_section_3_content))
            viewProxy.addSection(4, viewProxy.context.getString(R.string.how_to_charge_car_section_4_title), viewProxy.context.getString(R.string.how_to_charge_car_section_4_content))
            viewProxy.addSection(5, viewProxy.context.getString(R.string.how_to_charge_car_section_5_title), viewProxy.context.getString(R.string.how_to_charge_car_section_5_content))
        }
    }
}
