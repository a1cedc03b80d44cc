package com.briraren.app.core.model

import android.os.Parcelable
import com.briraren.app.core.model.server.Option
import kotlinx.parcelize.Parcelize

@Parcelize
data class BabySeatOption(
    private val babySeats: MutableList<OptionWithNumber> = mutableListOf()
) : Parcelable {

    fun addBabySeat(babySeat: OptionWithNumber) {
        babySeats.add(babySeat)
    }

    /**
     * Returns the backing list itself, so later additions show through this reference.
     */
    fun getBabySeats(): List<OptionWithNumber> {
        return babySeats
    }

    override fun toString(): String {
        return "BabySeatOption(babySeats=$babySeats)"
    }

    @Parcelize
    data class OptionWithNumber(
        private val option: Option,
        var selectedNumber: Int
    ) : Parcelable {

        fun getOption(): Option {
            return option
        }

        override fun toString(): String {
            return "OptionWithNumber(option=$option, selectedNumber=$selectedNumber)"
        }
    }
}
