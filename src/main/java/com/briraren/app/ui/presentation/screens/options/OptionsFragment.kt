/*
 * Sets up the options screen of the booking flow. The fragment reads an OptionsMode from its
 * arguments, falling back to a new-booking mode, and passes it to OptionsPresenter together with a
 * data provider and a view proxy. OptionsMode is a sealed, parcelable hierarchy whose subtypes
 * decide whether options, mileage or both can be edited. Each subtype writes its fields to a
 * Parcel and reads them back in the same order through its CREATOR. Callers select a mode by
 * putting it under the "param_options_mode" key, as createVoucherArguments does.
 */
package com.briraren.app.ui.presentation.screens.options

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentOptionsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingFlowStickyFooter
import com.virtuo.customer.R

open class OptionsFragment : BaseFragment(), BookingFlowStickyFooter {

    final override val layoutId: Int
        get() = R.layout.fragment_options

    override val backgroundColorRes: Int
        get() = R.color.transparent

    /**
     * With no arguments, or no mode under the key, the presenter gets CreateBooking(false). The
     * view proxy's flag is true only when this instance is a FullScreenOptionsFragment.
     */
    final override fun createPresenter(view: View): BasePresenter<*, *> {
        val args = arguments ?: Bundle()
        val mode = args.getParcelable<OptionsMode>("param_options_mode") ?: OptionsMode.CreateBooking(false)

        val dataProvider = OptionsDataProvider()
        val viewProxy = OptionsViewProxy(FragmentOptionsBinding.bind(view), this is FullScreenOptionsFragment)

        return OptionsPresenter(dataProvider, viewProxy, mode)
    }

    companion object {
        const val defaultValue = 0

        /**
         * The key here must match the one createPresenter reads, otherwise the screen silently
         * falls back to CreateBooking.
         */
        fun createVoucherArguments(): Bundle = bundleOf(
            "param_options_mode" to OptionsMode.VoucherBooking(false)
        )
    }

    sealed class OptionsMode : Parcelable {
        /**
         * Both fields are always true. Subtypes turn a feature off by overriding hasOptions or
         * hasMileage, not by changing these fields.
         */
        val optionsEnabled = true
        val mileageEnabled = true

        open fun hasOptions() = optionsEnabled
        open fun hasMileage() = mileageEnabled

        data class CreateBooking(
            val isDnC: Boolean = false
        ) : OptionsMode() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The flag is stored as an int, 1 or 0. createFromParcel treats any nonzero value
                // as true, so writing true gives 1, which reads back as true.
                dest.writeInt(if (isDnC) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<CreateBooking> {
                    override fun createFromParcel(parcel: Parcel): CreateBooking {
                        return CreateBooking(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<CreateBooking?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        sealed class ModifyBooking : OptionsMode() {

            data class Legacy(
                val booking: Booking,
                val searchResult: SearchResult.Result
            ) : ModifyBooking() {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // The booking is written inline through its own writeToParcel, with no class
                    // name before it. That is why createFromParcel must read it with
                    // Booking.CREATOR first, and only then the searchResult, which writeParcelable
                    // stores with its class name.
                    booking.writeToParcel(dest, flags)
                    dest.writeParcelable(searchResult, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Legacy> {
                        override fun createFromParcel(parcel: Parcel): Legacy {
                            // The !! throws if a null searchResult was read back from the parcel.
                            return Legacy(Booking.CREATOR.createFromParcel(parcel), parcel.readParcelable(SearchResult.Result::class.java.classLoader)!!)
                        }

                        override fun newArray(size: Int): Array<Legacy?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            /**
             * Mode for changing only the mileage of a booking: hasOptions returns false and
             * hasMileage stays true. As a singleton it carries no data, but it writes a single int
             * that its CREATOR reads and discards, so writes and reads consume the same bytes. It
             * always returns the same instance.
             */
            object MileageOnly : ModifyBooking() {
                override fun hasOptions(): Boolean = false

                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<MileageOnly> {
                    override fun createFromParcel(parcel: Parcel): MileageOnly {
                        parcel.readInt()
                        return MileageOnly
                    }

                    override fun newArray(size: Int): Array<MileageOnly?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Mirror of MileageOnly for changing only the options of a booking: hasMileage returns
             * false. It uses the same write-one-int, read-and-discard parcel layout.
             */
            object OptionsOnly : ModifyBooking() {
                override fun hasMileage(): Boolean = false

                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<OptionsOnly> {
                    override fun createFromParcel(parcel: Parcel): OptionsOnly {
                        parcel.readInt()
                        return OptionsOnly
                    }

                    override fun newArray(size: Int): Array<OptionsOnly?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Uses the same one-int parcel layout as CreateBooking, and both options and mileage stay
         * enabled.
         */
        data class VoucherBooking(
            val isDnC: Boolean = false
        ) : OptionsMode() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (isDnC) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<VoucherBooking> {
                    override fun createFromParcel(parcel: Parcel): VoucherBooking {
                        return VoucherBooking(parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<VoucherBooking?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
