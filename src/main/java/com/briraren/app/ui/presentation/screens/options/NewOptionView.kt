/*
 * Parcelable model of option list entries: a mileage marker with no data, a single option with
 * paid and included flags, and a baby-seat group holding options with their chosen counts.
 */
package com.briraren.app.ui.presentation.screens.options

import android.os.Parcelable
import com.briraren.app.core.model.server.Option
import kotlinx.parcelize.Parcelize

sealed class NewOptionView : Parcelable {

    @Parcelize
    data object MileageOption : NewOptionView()

    @Parcelize
    data class SimpleOption(
        val option: Option,
        val optionId: String,
        val isAlreadyPaid: Boolean,
        val isIncluded: Boolean
    ) : NewOptionView()

    @Parcelize
    data class BabySeatOption(val babySeats: MutableList<OptionWithNumber>) :
        NewOptionView() {

        constructor() : this(mutableListOf())

        @Parcelize
        data class OptionWithNumber(val option: Option, val selectedNumber: Int) : Parcelable
    }
}
