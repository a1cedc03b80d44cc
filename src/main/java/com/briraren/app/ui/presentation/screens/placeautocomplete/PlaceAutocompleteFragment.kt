package com.briraren.app.ui.presentation.screens.placeautocomplete

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.databinding.FragmentPlaceAutocompleteBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

class PlaceAutocompleteFragment : BaseFragment() {
    companion object {
        /**
         * Key for the AutoCompleteAddressMode argument.
         */
        private const val PARAM_MODE = "param_mode"

        /**
         * Optional key for the screen name given to the presenter. Defaults to the fragment class name.
         */
        private const val PARAM_SCREEN_NAME = "param_screen_name"

        /**
         * Optional key for the origin screen name given to the presenter.
         */
        private const val PARAM_ORIGIN_SCREEN_NAME = "param_origin_screen_name"

        /**
         * Optional key for a LatLng given to the data provider.
         */
        private const val PARAM_POSITION = "param_position"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @return A new instance of fragment PlaceAutocompleteFragment.
         */
        fun newInstance(originScreenName: String?) = PlaceAutocompleteFragment().apply {
            // Always starts in UserAddressToStartBooking mode; screen name and position are left
            // unset, so createPresenter falls back to the class name and a null position.
            arguments = bundleOf(
                PARAM_MODE to AutoCompleteAddressMode.User.UserAddressToStartBooking,
                PARAM_ORIGIN_SCREEN_NAME to originScreenName,
            )
        }
    }

    /**
     * Parcelable so a mode can be stored in the fragment arguments bundle and read back when the
     * fragment is recreated.
     */
    sealed class AutoCompleteAddressMode : Parcelable {
        /**
         * Address autocomplete modes related to the user address.
         */
        sealed class User : AutoCompleteAddressMode() {
            /**
             * The mode newInstance puts in the arguments.
             */
            @Parcelize
            data object UserAddressToStartBooking : User()
            /**
             * Address autocomplete mode used to change the user profile address.
             */
            @Parcelize
            data object EditProfile : User()

            /**
             * Address autocomplete mode used to create the user business profile address
             */
            @Parcelize
            data object BusinessProfileCreation : User()

        }

        /**
         * Address autocomplete mode for EV chargers.
         */
        @Parcelize
        data object EvCharger : AutoCompleteAddressMode()

        /**
         * Default address autocomplete mode.
         */
        @Parcelize
        data object Classic : AutoCompleteAddressMode()
    }

    override fun shouldHideToolbar() = true

    override val layoutId: Int get() = R.layout.fragment_place_autocomplete

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Null when the key is absent, as newInstance never sets it; the data provider then gets
        // no position.
        val position = arguments?.getParcelable<LatLng>(PARAM_POSITION)
        return PlaceAutocompletePresenter(
            provider = PlaceAutocompleteDataProvider(position),
            view = PlaceAutocompleteViewProxy(FragmentPlaceAutocompleteBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
            screenName = arguments?.getString(PARAM_SCREEN_NAME) ?: PlaceAutocompleteFragment::class.java.name,
            addressMode = arguments?.getAddressAutocompleteMode() ?: AutoCompleteAddressMode.Classic,
            sourceScreen = arguments?.getString(PARAM_ORIGIN_SCREEN_NAME)
        )
    }

    override val backgroundColorRes: Int get() = R.color.phoenix_background_header

    /**
     * Uses BundleCompat for the typed lookup; a missing or unreadable mode falls back to Classic,
     * as does missing arguments in createPresenter.
     */
    private fun Bundle.getAddressAutocompleteMode(): AutoCompleteAddressMode =
        BundleCompat.getParcelable(this, PARAM_MODE, AutoCompleteAddressMode::class.java) ?: AutoCompleteAddressMode.Classic
}
