/*
 * Hosts the delivery-zone map screen and wires its presenter together from a data provider, a view
 * proxy bound to the inflated layout, the fragment's lifecycle scope and a DeliveryZoneMode. The
 * factory methods store that mode in the arguments bundle as a Parcelable, and createPresenter
 * reads it back.
 */
package com.briraren.app.ui.presentation.screens.deliveryzonemap

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentDeliveryZoneMapBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DeliveryZoneMapFragment : BaseFragment() {
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataModel = DeliveryZoneMapDataProvider()
        val viewModel = DeliveryZoneMapViewProxy(FragmentDeliveryZoneMapBinding.bind(view))
        // A fragment created without arguments gets an empty zone list with the multi-zone flag
        // off.
        val mode = arguments?.getParcelable<DeliveryZoneMode>(ARG_MODE) ?: DeliveryZoneMode(emptyList(), false)
        return DeliveryZoneMapPresenter(
            dataModel,
            viewModel,
            lifecycleScope,
            this,
            mode
        )
    }

    override val layoutId: Int get() {
        return R.layout.fragment_delivery_zone_map
    }

    companion object {
        private const val ARG_MODE = "param_delivery_zone_mode"

        fun newInstanceForZone(deliveryZoneId: String, isFromMultiZoneMode: Boolean): DeliveryZoneMapFragment {
            return DeliveryZoneMapFragment().apply {
                arguments = bundleOf(
                    ARG_MODE to DeliveryZoneMode(
                        deliveryZoneIds = listOf(deliveryZoneId),
                        isFromMultiZoneMode = isFromMultiZoneMode
                    )
                )
            }
        }

        /**
         * The multi-zone flag is always false here, even though several zones can be passed.
         */
        fun newInstanceForZones(deliveryZoneIds: List<String>): DeliveryZoneMapFragment {
            return DeliveryZoneMapFragment().apply {
                arguments = bundleOf(
                    ARG_MODE to DeliveryZoneMode(
                        deliveryZoneIds = deliveryZoneIds,
                        isFromMultiZoneMode = false
                    )
                )
            }
        }
    }

    data class DeliveryZoneMode(
        val deliveryZoneIds: List<String>,
        val isFromMultiZoneMode: Boolean
    ) : Parcelable {
        /**
         * The write order must match the read order in createFromParcel: the string list first,
         * then the flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(deliveryZoneIds)
            // The flag is stored as 1 or 0, and any non-zero value reads back as true.
            parcel.writeInt(if (isFromMultiZoneMode) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android rebuilds the mode through the static CREATOR field that this named companion
         * provides.
         */
        companion object CREATOR : Parcelable.Creator<DeliveryZoneMode> {
            override fun createFromParcel(parcel: Parcel): DeliveryZoneMode {
                // The list cannot come back null, since deliveryZoneIds is non-nullable when it is
                // written.
                return DeliveryZoneMode(parcel.createStringArrayList()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<DeliveryZoneMode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
