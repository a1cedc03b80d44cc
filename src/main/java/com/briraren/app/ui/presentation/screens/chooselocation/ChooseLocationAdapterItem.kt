/*
 * Defines the closed set of rows the location chooser adapter can show, and the adapter picks its
 * view type codes and bind branches from these subclasses. CountryStation is not a row itself:
 * StationHeader holds a list of them, one per country chip, and its selected flag is mutable.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import androidx.annotation.StringRes
import com.briraren.app.core.model.server.Parking

sealed class ChooseLocationAdapterItem {
    data class CountryStation(val countryCode: String, val countryName: String, var selected: Boolean)

    data class StationHeader(val countries: List<CountryStation>) : ChooseLocationAdapterItem()
    data class OtherStation(val parking: Parking) : ChooseLocationAdapterItem()
    data class NearbyStation(val parking: Parking) : ChooseLocationAdapterItem()
    /**
     * A subtitleStringRes of 0 means the header has no subtitle.
     */
    data class NearbyStationHeader(@StringRes val titleStringRes: Int, @StringRes val subtitleStringRes: Int) :
        ChooseLocationAdapterItem()
    /** The delivery row of the revamped chooser: texts already formatted for the chosen dates. */
    data class DeliveredOptionItem(val title: String, val desc: String, val distance: String?, val isEmphasizedOption: Boolean) :
        ChooseLocationAdapterItem()
    data class AgglomerationHeader(val cityName: String) : ChooseLocationAdapterItem()
    /**
     * Both strings are resource ids resolved at bind time; the price shows only when it is
     * non-null and showDeliveredPrice is true.
     */
    data class DeliveredOption(
        @StringRes val titleStringRes: Int,
        @StringRes val subtitleStringRes: Int,
        val deliveryPrice: String?,
        val isAvailable: Boolean,
        val showDeliveredPrice: Boolean
    ) : ChooseLocationAdapterItem()
}
