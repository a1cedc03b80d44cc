/*
 * Parcelable list of baby-seat options, each paired with a selected count. addOption and
 * addBabySeat both append to the same list, and options returns that same list as a read-only
 * view, so later additions show through it.
 */
package com.briraren.app.core.model

import android.os.Parcelable
import com.briraren.app.core.model.server.Option
import kotlinx.parcelize.Parcelize

@Parcelize
data class BabySeatOption(
    val babySeats: MutableList<OptionWithNumber> = mutableListOf()
) : Parcelable {

    fun addBabySeat(babySeat: OptionWithNumber) {
        babySeats.add(babySeat)
    }

    val options: List<OptionWithNumber> get() = babySeats

    fun addOption(babySeat: OptionWithNumber) = addBabySeat(babySeat)

    override fun toString(): String {
        return "BabySeatOption(babySeats=$babySeats)"
    }

    /**
     * Pairs an option with how many of it are chosen, and selectedNumber can still change after
     * the pair is added.
     */
    @Parcelize
    data class OptionWithNumber(
        val option: Option,
        var selectedNumber: Int
    ) : Parcelable {
        val baseOption: Option get() = option

        override fun toString(): String {
            return "OptionWithNumber(option=$option, selectedNumber=$selectedNumber)"
        }
    }
}
