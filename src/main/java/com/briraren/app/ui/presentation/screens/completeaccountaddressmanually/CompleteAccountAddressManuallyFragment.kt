/*
 * Hosts the manual address screen. newInstance packs an optional address, an added-manually flag
 * and an origin screen name into the arguments, and createPresenter unpacks them to build the data
 * provider, view proxy and presenter. The presenter also gets the fragment's lifecycleScope, which
 * ties its coroutines to this fragment's lifecycle.
 */
package com.briraren.app.ui.presentation.screens.completeaccountaddressmanually

import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.UserAddress
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentCompleteAccountAddressManuallyBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CompleteAccountAddressManuallyFragment : BaseFragment() {

    override fun shouldHideToolbar(): Boolean = true
    override val backgroundColorRes: Int = R.color.phoenix_background_header

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing bundle or a missing address falls back to an address of four empty strings, so
        // the provider always gets a non-null UserAddress.
        val userAddress = arguments?.let {
            @Suppress("DEPRECATION")
            BundleCompat.getParcelable(it, "param_user_address", UserAddress::class.java)
        } ?: UserAddress("", "", "", "")

        // Read from the nullable arguments, with false as the fallback.
        val addedManually = arguments.getBooleanOrDefault(
            "param_address_added_manually", false
        )
        // Null when there are no arguments or when newInstance was given null.
        val originScreenName = arguments?.getString("param_origin_screen_name")
        val dataProvider = CompleteAccountAddressManuallyDataProvider(userAddress)
        val binding = FragmentCompleteAccountAddressManuallyBinding.bind(view)
        val viewProxy = CompleteAccountAddressManuallyViewProxy(binding)
        return CompleteAccountAddressManuallyPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope,
            addedManually,
            originScreenName
        )
    }

    override val layoutId: Int
        @LayoutRes get() = R.layout.fragment_complete_account_address_manually

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * These keys must match the ones read in createPresenter. A null address is stored as null
         * and later replaced by the empty fallback address.
         */
        fun newInstance(
            address: UserAddress? = null,
            addedManually: Boolean = false,
            originScreenName: String?
        ): CompleteAccountAddressManuallyFragment {
            val fragment = CompleteAccountAddressManuallyFragment()
            fragment.arguments = bundleOf(
                "param_user_address" to address,
                "param_address_added_manually" to addedManually,
                "param_origin_screen_name" to originScreenName

            )
            return fragment
        }
    }
}
